/*
 * Loads and lists the shows for one key. newInstance stores key and title, and onCreate reads them
 * and builds the controller. The view setup either rebinds a SendungenBO already held or calls
 * refreshData, which builds the URL and hands it to the controller. The result arrives in update
 * as an Observer callback: it stops both progress indicators, keeps the SendungenBO and puts a
 * fresh adapter on the list. A pull on the SwipeRefreshLayout runs the same request through
 * onRefresh, with the circular bar kept hidden.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SendungensController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.objs.bos.SendungenBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosSendungenAdapter;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.views.listeners.OnSendungenSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Phone list of the shows of one letter of the A to Z list, with pull-to-refresh. The phone
 * counterpart of VideosSendungensTabletFragment, which shows all letters at once; a tap on a
 * show opens its show page through the host activity.
 */
public class VideosSendungensSmartPhoneFragment extends BackFragment implements Observer, GuiInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument bundle keys, written by newInstance and read back in onCreate.
     */
    private static final String SENDUNGENS_KEY = "sendungens-key";
    private static final String SENDUNGENS_TITLE = "sendungens-title";

    private SendungensController<VideosSendungensSmartPhoneFragment> controller;
    private SendungenBO sendungenBO;

    /**
     * The letter as the A to Z list delivers it (its char index), used in the URL.
     */
    private String key;
    /**
     * Shown in the toolbar.
     */
    private String title;

    private Toolbar toolbar;
    private TextView titleTv;
    private RecyclerView sendungensRv;
    private CircularProgressBar progressBar;
    private SwipeRefreshLayout sendungenSw;

    private OnSendungenSelected onSendungenSelected;

    /**
     * False only while a pull-to-refresh runs, so showProgress keeps the circular bar hidden next
     * to the swipe spinner; update sets it back to true.
     */
    private boolean isEnableProgress = true;

    /**
     * Key and title go into the arguments, so they survive the fragment being recreated.
     */
    public static VideosSendungensSmartPhoneFragment newInstance(String key, String title) {
        VideosSendungensSmartPhoneFragment fragment = new VideosSendungensSmartPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SENDUNGENS_KEY, key);
        bundle.putString(SENDUNGENS_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.fragment_videos_sendungens_smart_phone;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a MainActivity can be cast here. Any other activity throws ClassCastException,
        // which is caught, and onSendungenSelected stays null when it is passed to the adapter.
        if (context instanceof Activity) {
            try {
                onSendungenSelected = (MainActivity) context;
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs the concrete class name on every creation.
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            key = getArguments().getString(SENDUNGENS_KEY);
            title = getArguments().getString(SENDUNGENS_TITLE);
        }
        // The controller is built here, before the view exists, because doWidgets may call
        // refreshData, which needs it.
        controller = new SendungensController<>(getContext(), this, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A view id missing from the layout leaves its field null; update, doWidgets and
        // showProgress check some of these fields for null.
        toolbar = (Toolbar) view.findViewById(R.id.das_toolbar);
        titleTv = (TextView) view.findViewById(R.id.videos_sendungens_title);
        sendungensRv = (RecyclerView) view.findViewById(R.id.videos_sendungens_rv);
        progressBar = (CircularProgressBar) view.findViewById(R.id.das_progress_circular);
        sendungenSw = (SwipeRefreshLayout) view.findViewById(R.id.videos_sendungen_sw);

        // An exception in one step skips the steps after it. For example, a missing title view
        // makes doWidgets stop at setText, before the list and the swipe listener are set up.
        try {
            setTextSize();
            setFont();

            doWidgets();

        } catch (NullPointerException | IllegalArgumentException | ClassCastException |
                IndexOutOfBoundsException | InflateException | IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null field means the views are already gone, so nothing is updated.
        if (sendungenSw == null || getView() == null) {
            return;
        }

        // The flag is reset before the bar is hidden, so the next request that is not a pull shows
        // the bar again.
        isEnableProgress = true;
        showProgress(false);
        sendungenSw.setRefreshing(false);

        // With no Observable or no activity, the spinners are still stopped, but the list is left
        // as it is.
        if (o == null || getActivity() == null) {
            return;
        }

        // The shows of a letter are notified without an argument.
        if (arg == null) {
            // Any non-null o is taken to be an ObledorPersistence; a different Observable would
            // throw ClassCastException here.
            ObledorPersistence obledorPersistence = (ObledorPersistence) o;
            sendungenBO = obledorPersistence.getSendungenBO();
            setupView(sendungenBO);
        }
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,
            IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (toolbar != null) {
            // This assumes the context is an AppCompatActivity.
            ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
        }
        // The title is upper-cased with the default locale; a null title shows empty text.
        titleTv.setText((title == null) ? "" : title.toUpperCase());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sendungensRv.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        sendungensRv.setHasFixedSize(true);

        // Shows loaded earlier survive view recreation and are rebound without a new request.
        if (sendungenBO == null) {
            refreshData();
        } else {
            setupView(sendungenBO);
        }

        SwipeColorsConstants.setColor(sendungenSw, getContext());
        // Routes the pull gesture to onRefresh.
        sendungenSw.setOnRefreshListener(this);
    }

    /**
     * Requests the shows of the letter: UrlConfig.SENDUNGENS_A_BIS_Z + "<key>.json".
     */
    private void refreshData() {
        // Without a key no request is made, so the list stays empty and update is not reached from
        // here.
        if (key == null) {
            return;
        }
        showProgress(true);

        // The key is appended as it is, between the section path and the fixed ending.
        String url = UrlConfig.BASE_LIVE + UrlConfig.SENDUNGENS_A_BIS_Z + key + UrlConfig.BASE_END_URL;
        controller.refreshData(url);
    }

    private void setupView(SendungenBO sendungenBO) {
        if (sendungenBO == null) {
            return;
        }

        List<Sendungen> sendungens = sendungenBO.getSendungens();

        // Each result gets a new adapter that replaces the old one, and the adapter receives
        // onSendungenSelected for taps.
        VideosSendungenAdapter adapter = new VideosSendungenAdapter(sendungens, getContext(), onSendungenSelected);
        sendungensRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB7(titleTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize sizeHelper = ObleDorTextSize.newInstance(getContext());
        // Size G2 and bold B7 are applied to the title only.
        sizeHelper.setTextSize(titleTv, TextSizeConstants.G2);
    }

    @Override
    public void onRefresh() {
        // The circular bar is suppressed for this request only; update turns the flag back on.
        isEnableProgress = false;
        refreshData();
    }

    private void showProgress(boolean visible) {
        if (progressBar != null) {
            // The bar shows only when both are true. In a pull-to-refresh, visible is true but the
            // flag is false, so the bar stays GONE. In update, the flag becomes true, but
            // showProgress(false) hides the bar anyway.
            progressBar.setVisibility(((visible) && (isEnableProgress)) ? View.VISIBLE : View.GONE);
        }
    }
}
