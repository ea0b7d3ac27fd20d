/*
 * Shows one TV series. The Serial comes from saved instance state or from a refresh through
 * SerialController, whose notification update turns into setupView. setupView fills the header
 * image, toolbar, synopsis, web link and favourite button, then builds the pager: info, videos and
 * extras pages on phones, and only videos and extras on tablets. The video pages report back
 * through onContentLoaded. Once both videos and extras have reported, an empty extras page is
 * removed and the tab strip is attached and shown. The loaded Serial is saved under "serial" so a
 * recreated fragment can skip the refresh.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SerialController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.pagers.SendereiheAdapterPager;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.widgets.customtabs.CustomTabsWidgets;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class SendereiheFragment extends BackFragment implements GuiInterface,Observer, ViewPager.OnPageChangeListener, SendereiheVideoFragment.OnContentLoadedListener {

    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

    @Nullable
    @BindView(R.id.sendereihe_tab)
    TabLayout slidingTabLayout;
    @Nullable
    @BindView(R.id.sendereihe_toolbar)
    Toolbar toolbar;
    @BindView(R.id.sendereihe_viewpager)
    ViewPager viewPager;
    @Nullable
    @BindView(R.id.sendereihe_iv)
    ObleDorGlideImageView sendereiheIv;
    @Nullable
    @BindView(R.id.sendereihe_home)
    LinearLayout sendereiheHome;
    @Nullable
    @BindView(R.id.sendereihe_home_text)
    TextView sendereiheHomeTv;
    @Nullable
    @BindView(R.id.sendereihe_toolbar_text)
    TextView titleTv;
    @Nullable
    @BindView(R.id.sendereihe_text)
    TextView sendereiheHeadline;
    @BindView(R.id.sendereihe_fab)
    FloatingActionButton sendereihePush;

    /**
     * Created in setupView. It stays null until a Serial has been shown, and onContentLoaded does
     * nothing until then.
     */
    private SendereiheAdapterPager adapter;
    private View view;
    private String serialId;

    private SerialController<SendereiheFragment> controller;
    private Serial serial;
    /**
     * Used both as the saved-state key and as the notification argument that update compares
     * against.
     */
    private static final String SERIAL = "serial";
    /**
     * Set by onContentLoaded. The tab strip is only attached once both this and extrasLoaded are
     * true.
     */
    private boolean videosLoaded = false;
    private boolean extrasLoaded = false;
    private MeinErsteController meinErsteController;
    /**
     * Decides whether a click on the floating button saves the series as a favourite or deletes
     * it. Both branches of the click listener keep it in step with the icon.
     */
    private boolean isFavorite = false;

    /**
     * The series id is stored under "sendereihe_sendungen" and read back in onCreate.
     */
    public static SendereiheFragment newInstance(String sendereihe){
        SendereiheFragment fragment = new SendereiheFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sendereihe_sendungen",sendereihe);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ",getClass().getName());
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            this.serialId = getArguments().getString("sendereihe_sendungen");
        }
        this.controller = new SerialController<>(getContext(),this);
        this.meinErsteController = new MeinErsteController(getContext());
        // A restored Serial lets doWidgets build the view directly instead of refreshing.
        if(savedInstanceState != null){
            serial = (Serial) savedInstanceState.getSerializable(SERIAL);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the listed exceptions from these three steps is printed and swallowed. A failure
        // there leaves the rest of the setup undone, but the fragment stays alive.
        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (NullPointerException | IllegalArgumentException | ClassCastException |IndexOutOfBoundsException | InflateException |JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabled on every resume. onCreateOptionsMenu clears the menu before inflating, so items
        // from an earlier menu do not pile up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SERIAL,serial);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_sendereihe,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.sendereihe_action_share:
                // Shares whatever serial is held at the moment; it is null until one has been
                // loaded or restored.
                ShareAction.showShareSendereihe((Activity) getContext(),serial);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB6(titleTv);
        font.setB6(sendereiheHomeTv);
        font.setB7(sendereiheHeadline);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(getContext());
        textSize.setTextSize(titleTv,TextSizeConstants.G3);
        textSize.setTextSize(sendereiheHomeTv,TextSizeConstants.G7);
        textSize.setTextSize(sendereiheHeadline,TextSizeConstants.G2);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,IndexOutOfBoundsException,IllegalArgumentException, ClassCastException {
        // With a restored Serial the view is built at once. Otherwise refreshSerial starts a load
        // and the view is built later in update.
        if(this.serial != null){
            setupView(serial);
        }else{
            refreshSerial(serialId);
        }
        if(this.viewPager != null){
            viewPager.addOnPageChangeListener(this);
            // A limit of 2 keeps up to two pages on each side alive, so with at most three pages
            // every page stays created.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tracked screen name is the page title with the position appended: a page titled T at
        // position 1 gives "T1".
        super.trackScreen(this.adapter.getPageTitle(position).toString()+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void refreshSerial(String serial){
        // The progress bar is shown before the null check. It is hidden only in update.
        this.progressBar.setVisibility(View.VISIBLE);
        if(serial == null){
            return;
        }
        // The request URL is the live base, the serial path, the id and the fixed ending, joined
        // in that order.
        String url = UrlConfig.BASE_LIVE + UrlConfig.SERIAL + serial + UrlConfig.BASE_END_URL;
        this.controller.refresh(url);
    }

    public void setupView(Serial serial){
        if(serial == null){
            return;
        }
        // Read from MeinErsteController first, so the button icon and the click behaviour start
        // from the stored favourite state.
        this.isFavorite = (meinErsteController != null) && (meinErsteController.isExitsSendungen(serial));
        if(this.sendereihePush != null) {
            this.sendereihePush.setImageDrawable(ContextCompat.getDrawable(getContext(), (this.isFavorite) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
        }
        String imageSerial = serial.getUrlImage("stage2bg996");
        if(imageSerial != null && this.sendereiheIv != null) {
            this.sendereiheIv.loadImage(imageSerial);
        }

        String title = serial.getHeadline();

        if(toolbar != null){
            // On tablets the toolbar also gets the title text view and the headline. Phones only
            // get back navigation.
            if(DetectDeviceConstant.isTablet(getContext())){
                ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(),toolbar,this.titleTv,title);
            }else {
                ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
            }
        }
        if(this.sendereiheHeadline != null) {
            this.sendereiheHeadline.setText(serial.getSynopsis());
        }
        if(this.sendereiheHome != null) {
            this.sendereiheHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsWidgets widgets = new CustomTabsWidgets(getContext(), (AppCompatActivity) getContext());
                    String url = serial.getWeburl();
                    // A fixed teletext page is opened when the series has no web URL.
                    url = (url == null) ? "http://www.teletext.example/mobil" : url;
                    widgets.openCustomTab(url);
                }
            });
        }
        if(this.sendereihePush != null){
            this.sendereihePush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the series is not a favourite, saving goes through a confirmation
                    // dialog and the result comes back in onFavorite. When it is a favourite, it
                    // is deleted at once without a dialog.
                    if(!isFavorite) {
                        ConfirmHelper confirmHelper = new ConfirmHelper(getActivity());
                        confirmHelper.onSaveSendungen(serial, new OnSendungenFavorite() {
                            @Override
                            public void onFavorite(long id) {
                                // Only a positive id counts as saved: an id of 0 or -1 keeps the
                                // outline icon and leaves the field false.
                                boolean isFavorite = (id > 0) ? true : false;
                                sendereihePush.setImageDrawable(ContextCompat.getDrawable(getContext(), (isFavorite) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
                                SendereiheFragment.this.isFavorite = isFavorite;
                            }
                        });
                    }else {
                            meinErsteController.onDeleteSendungen(serial);
                            sendereihePush.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                            isFavorite = false;
                    }
                }
            });
        }

        if(this.viewPager != null && this.slidingTabLayout != null){
            this.adapter = new SendereiheAdapterPager(getChildFragmentManager());
            // Phones get pages at indices 0 to 2 (info, videos, extras). Tablets get only videos
            // at 0 and extras at 1.
            if(DetectDeviceConstant.isSmartPhone(getContext())) {
                this.adapter.addFragment(SendereiheInfoFragment.newInstance(serial), getString(R.string.info));
                String serialKey = serial.getSerialKey();
                this.adapter.addFragment(SendereiheVideoFragment.newInstance(serialKey, Sendereihe.VIDEOS), getString(R.string.sendereihe_video));
                this.adapter.addFragment(SendereiheVideoFragment.newInstance(serialKey, Sendereihe.EXTRAS), getString(R.string.sendereihe_extras));
            }
            if(DetectDeviceConstant.isTablet(getContext())){
                String serialKey = serial.getSerialKey();
                this.adapter.addFragment(SendereiheVideoFragment.newInstance(serialKey, Sendereihe.VIDEOS), getString(R.string.sendereihe_video));
                this.adapter.addFragment(SendereiheVideoFragment.newInstance(serialKey, Sendereihe.EXTRAS), getString(R.string.sendereihe_extras));
            }
            this.viewPager.setAdapter(this.adapter);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notifications are ignored once the fragment is detached or its views are unbound.
        if(observable == null || o == null || getActivity() == null || this.progressBar == null){
            return;
        }
        // Every notification that passes the checks hides the spinner, even one whose argument is
        // not SERIAL.
        this.progressBar.setVisibility(View.GONE);
        ObledorPersistence persistence = (ObledorPersistence) observable;
        if(o.equals(SERIAL)){
            this.serial = persistence.getSerial();
            setupView(this.serial);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.sendereihe_fragment;
    }

    @Override
    public void onContentLoaded(boolean isNotEmpty,int check) {
        if(this.viewPager == null || this.adapter == null){
            return;
        }
        // check 1 reports the videos page, check 2 the extras page; an empty extras page is dropped
        videosLoaded = (videosLoaded || (check == 1)) ? true : false;
        extrasLoaded = (extrasLoaded || (check == 2)) ? true : false;
        // The index removed is the extras page on both layouts. On a phone the count is 3, so 2 <
        // 3 and index 2 is removed. On a tablet the count is 2, so the else branch removes index 2
        // - 1 = 1.
        if(!isNotEmpty && check == 2){
            if(check < this.adapter.getCount()) {
               this.adapter.removeFragment(check);
            }else{
               this.adapter.removeFragment(this.adapter.getCount() -1);
            }
        }
        if(videosLoaded && extrasLoaded){
            // After a page is removed, the pager can still hold a child view for it. When the
            // child count differs from the adapter count, the child fragment at index childCount -
            // 1 is removed right away, and state loss is allowed.
            if(viewPager.getChildCount() != this.adapter.getCount()){
                List<Fragment> fragments =  getChildFragmentManager().getFragments();
                getChildFragmentManager().beginTransaction().remove(fragments.get(viewPager.getChildCount() -1)).commitNowAllowingStateLoss();
            }
            // Attaching the tab strip only at this point makes its tabs match the final set of
            // pages.
            slidingTabLayout.setupWithViewPager(viewPager);
            slidingTabLayout.setVisibility(View.VISIBLE);
        }
    }
}
