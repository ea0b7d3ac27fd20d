/*
 * Shows one highlight entry in the start page slider: an image, headline, info, teaser text and
 * flag, with play, menu and expand controls. newInstance stores the Entry in the arguments bundle,
 * and onCreate reads it back. onViewCreated applies text sizes and fonts, then doWidgets wires the
 * click listeners and lets TeaserHelper fill the views from the entry. Tapping play or the card
 * itself asks the hosting MainActivity to open the entry's detail. showContentLayout toggles the
 * overlay controls and remembers the choice, so onResume can apply it again.
 */
package com.obledor.obledor.views.fragments.start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserHelper;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;

import org.json.JSONException;

public class StartHighLightFragment extends BaseFragment implements GuiInterface
{
    /**
     * True while the teaser text is shown; it starts false and each tap on the expand icon flips
     * it.
     */
    private boolean isExpanding = false;
    @BindView(R.id.start_highlight_iv)
    ObleDorGlideImageView teaserIv;

    @Nullable
    @BindView(R.id.start_highlight_expanding_more_iv)
    ImageView expandIv;

    @BindView(R.id.start_highlight_headline_tv)
    TextView headlineTv;

    @BindView(R.id.start_highlight_info_tv)
    TextView infoTv;

    @BindView(R.id.start_highlight_teaser_tv)
    TextView teaserTv;

    @Nullable
    @BindView(R.id.start_highlight_menu_iv)
    ImageView menuIv;

    @BindView(R.id.tv_flag)
    TextView flagTv;

    @BindView(R.id.start_highlight_play_iv)
    ImageView playIv;

    @BindView(R.id.contentLayout)
    View contentLayout;


    /**
     * Last value passed to showContentLayout, applied again in onResume. It defaults to false, so
     * the content stays hidden on resume until showContentLayout(true) is called.
     */
    private boolean show;

    private Entry entry;
    private TeaserHelper helper;
    private TeaserListener listener;
    private View.OnClickListener expandClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The state is read before it is flipped. On the first tap isExpanding is false, so
            // the teaser becomes VISIBLE with the expand-less icon and the flag becomes true; the
            // next tap hides the teaser and restores the expand-more icon.
            teaserTv.setVisibility(isExpanding ? View.GONE : View.VISIBLE);

            expandIv.setImageDrawable(ContextCompat.getDrawable(getContext(), isExpanding ? R.drawable.ic_expand_more_white_24dp : R.drawable.ic_expand_less_white_24dp));
            isExpanding = !isExpanding;
        }
    };

    public static StartHighLightFragment newInstance(Entry entry, int position)
    {
        StartHighLightFragment highlightFragment = new StartHighLightFragment();
        Bundle argument = new Bundle();
        // The key must match the one read in onCreate, and the entry travels as a Serializable in
        // the arguments.
        argument.putSerializable("start_entry_highlight", entry);
        highlightFragment.setArguments(argument);
        return highlightFragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that is not a MainActivity is logged and leaves listener null, so play and detail
        // taps do nothing.
        if (context instanceof Activity) {
            try {
                listener = (MainActivity) context;
            } catch (ClassCastException ex) {

                Log.e(this.getClass().getName(), ex.getMessage());

            }

        }
    }

    private View.OnClickListener menuClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final ContextMenu contextMenu = new ContextMenu(getContext());
            // The teaser popup is anchored to the tapped menu icon and acts on this fragment's
            // entry.
            contextMenu.showPopupTeaser(v, entry);
        }
    };

    private View.OnClickListener showDetail = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Tapping the card body and tapping the play icon lead to the same action.
            playExc(entry);
        }
    };

    private View.OnClickListener playClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            playExc(entry);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("fragment name ", this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, entry stays null.
        if (getArguments() != null) {
            entry = (Entry) getArguments().getSerializable("start_entry_highlight");
        }

        // Created in onCreate so it exists before doWidgets runs in onViewCreated.
        helper = new TeaserHelper(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // If any listed exception is thrown, the stack trace is printed and the remaining setup
        // steps are skipped.
        try {
            setTextSize();
            setFont();
            doWidgets();
        } catch (InflateException | IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {

            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourcesId()
    {
        return R.layout.start_highlight_fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showContentLayout(show);
    }

    @Override
    public void setFont()
    {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB7(infoTv);
        font.setB7(headlineTv);
        font.setB7(flagTv);
        font.setB6(teaserTv);
    }

    @Override
    public void setTextSize()
    {
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(getContext());
        textSize.setTextSize(infoTv, TextSizeConstants.G7);
        textSize.setTextSize(headlineTv, TextSizeConstants.G2);
        textSize.setTextSize(teaserTv, TextSizeConstants.G7);
        textSize.setTextSize(flagTv, TextSizeConstants.G8);
    }

    @Override
    public void doWidgets() throws IOException, JSONException
    {
        // Listeners and content are set only while the fragment has an activity.
        if (getActivity() != null) {
            if (expandIv != null) {
                expandIv.setOnClickListener(expandClick);
            }

            if (menuIv != null) {
                menuIv.setOnClickListener(menuClick);
            }

            playIv.setOnClickListener(playClick);
            // The root view's click handler makes the whole card open the entry's detail.
            getView().setOnClickListener(showDetail);


            // TeaserHelper fills the image, texts and play icon from the entry; the flag text is
            // set separately.
            helper.setupViewHighlight(entry, infoTv, headlineTv, teaserTv, teaserIv, playIv);

            TeaserHelper.setupFlagTextView(flagTv, entry);
        }
    }


    public void showContentLayout(boolean show)
    {
        // Stored even when the views are not bound yet, so onResume can apply it later.
        this.show = show;
        if (contentLayout != null) {

            contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            if (expandIv != null) {
                expandIv.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            // playIv is a required binding, so it is not null-checked like the optional icons.
            playIv.setVisibility(show ? View.VISIBLE : View.GONE);
            if (menuIv != null) {
                menuIv.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Goto Play this entry
     *
     * @param entry: Entry to play
     */
    private void playExc(Entry entry)
    {
        if (listener != null) {
            // Passes the entry's id, web URL and type with the flag true; nothing happens when
            // there is no MainActivity listener.
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, (entry.getType()));
        }
    }
}
