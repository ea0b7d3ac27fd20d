/*
 * Shows an A-to-Z list of shows in a three-column grid, with one header per index letter. When the
 * view is created, doWidgets sets up the grid. It then either reuses a preview already held in the
 * field or requests one through a SendungensController. The result arrives in update as the
 * "abisz-preview" notification from ObledorPersistence, which stops both progress indicators and
 * passes the preview to setupViewPreview to build the adapters. setupViewPreview also records each
 * letter's header position so that scrollPositionSession can jump to it. Pull-to-refresh clears
 * the controller's cache and requests the data again with the circular spinner suppressed.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.View;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SendungensController;
import com.obledor.obledor.objs.ABisZSendungen;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.objs.bos.ABisZSendungenBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosSendungenAdapter;
import com.obledor.obledor.views.adapters.recycler.videos.VideosSendungenSectionedAdapter;
import com.obledor.obledor.views.listeners.OnSendungenSelected;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class VideosSendungensTabletFragment extends BaseFragment implements Observer, GuiInterface, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private SendungensController<VideosSendungensTabletFragment> controller;
    private ABisZSendungenBO aBisZSendungenBO;
    /**
     * Maps each letter to the adapter position of its header in the combined list of headers and
     * shows. It is rebuilt on every setupViewPreview call and stays null until the first preview
     * arrives.
     */
    private HashMap<String, Integer> positionSessions;
    @BindView(R.id.videos_sendungens_rv)
    RecyclerView sendungensRv;

    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;
    @BindView(R.id.videos_sendungen_sw)
    SwipeRefreshLayout sendungenSw;

    private OnSendungenSelected onSendungenSelected;

    private static final String PREVIEW_OBJECT = "preview-object";

    private static final int NUM_COLUMN = 3;

    /**
     * Cleared by onRefresh so that the swipe indicator is the only progress shown during a
     * pull-to-refresh. It is set back to true once data arrives or the list is rebuilt.
     */
    private boolean isEnableProgress = true;

    public static VideosSendungensTabletFragment newInstance() {
        return new VideosSendungensTabletFragment();
    }


    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_sendungens_fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity becomes the listener that VideosSendungenAdapter notifies when a show is
        // picked.
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;

            try {
                onSendungenSelected = activity;
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        // A null binding means the view is gone, for example after unbind, so the response is
        // dropped.
        if (sendungenSw == null) {
            return;
        }

        // The flag is reset before hiding, so the next request started by any path shows the
        // circular spinner again.
        isEnableProgress = true;
        showProgress(false);

        sendungenSw.setRefreshing(false);

        if (o == null || getActivity() == null) {
            return;
        }

        // Only the preview notification is handled. The observable is then cast to
        // ObledorPersistence.
        if (arg != null && arg.equals("abisz-preview")) {

            ObledorPersistence obledorPersistence = (ObledorPersistence) o;

            aBisZSendungenBO = obledorPersistence.getSendungenPreview();

            setupViewPreview(aBisZSendungenBO);
        }
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,
            IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
        sendungensRv.setLayoutManager(gridLayoutManager);
        sendungensRv.setHasFixedSize(true);

        // The field outlives a recreated view, so a preview that was already loaded is shown again
        // without a new request.
        if (aBisZSendungenBO == null) {
            refreshPreview();
        } else {
            setupViewPreview(aBisZSendungenBO);
        }


        if (sendungenSw != null) {
            SwipeColorsConstants.setColor(sendungenSw, getContext());
            sendungenSw.setOnRefreshListener(this);
        }
    }

    /*
    * Request preview data
    * */
    private void refreshPreview() {
        showProgress(true);

        String url = UrlConfig.BASE_LIVE + UrlConfig.SENDUNGENS_A_BIS_Z_PREVIEW + UrlConfig.BASE_END_URL;
        // Each request creates a new controller, and onRefresh clears the cache of the one before.
        controller = new SendungensController<>(getContext(), this, false);
        controller.refresh(url);
    }

    /*
    * Init RecyclerView
    * */
    private void setupViewPreview(ABisZSendungenBO aBisZSendungenBO) {
        isEnableProgress = true;

        if (aBisZSendungenBO == null) {
            return;
        }

        // A null or empty list leaves the grid with whatever adapter it had before.
        List<ABisZSendungen> aBisZSendungenList = aBisZSendungenBO.getABisZSendungens();

        if (aBisZSendungenList == null || aBisZSendungenList.isEmpty()) {
            return;
        }

        int length = aBisZSendungenList.size();
        ABisZSendungen aBisZ;

        List<VideosSendungenSectionedAdapter.Section> sections = new ArrayList<>();
        List<Sendungen> sendungensList = new ArrayList<>();

        // Counts shows only, so it is the header's index in the flat list of shows.
        int sectionPosition = 0;

        positionSessions = new HashMap<>();

        for (int i = 0; i < length; i++) {
            aBisZ = aBisZSendungenList.get(i);

            sections.add(new VideosSendungenSectionedAdapter.Section(sectionPosition, aBisZ.getCharIndex()/*title*/));

            // Adding i accounts for the headers placed before this one. Example: A has 3 shows and
            // B has 2; A maps to 0, then sectionPosition becomes 3 and B maps to 3+1=4, which
            // follows header A and its shows at 1 to 3. Keys are stored as getCharIndex returns
            // them.
            positionSessions.put(aBisZ.getCharIndex(), sectionPosition + i);

            sectionPosition = sectionPosition + aBisZ.getContent().size();

            sendungensList.addAll(aBisZ.getContent());
        }

        VideosSendungenAdapter videosSendungenAdapter = new VideosSendungenAdapter(sendungensList, getContext(), onSendungenSelected);

        // An array of the exact size lets toArray fill it directly.
        VideosSendungenSectionedAdapter.Section[] dummy = new VideosSendungenSectionedAdapter.Section[sections.size()];
        VideosSendungenSectionedAdapter mSectionedAdapter = new
                VideosSendungenSectionedAdapter(getContext(), R.layout.videos_abisz_sendungen_session_item, R.id.videos_abisz_sendungens_session_tv, sendungensRv, videosSendungenAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));

        sendungensRv.setAdapter(mSectionedAdapter);
        mSectionedAdapter.notifyDataSetChanged();
    }

    public void scrollPositionSession(String session) {
        if (positionSessions != null) {
            // The lookup lowercases its argument, so only keys stored in lowercase can match. A
            // null session throws here.
            Integer position = positionSessions.get(session.toLowerCase());
            // Letters without an entry have no position to scroll to
            if (position != null) {
                sendungensRv.scrollToPosition(position);
            }
        }

    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public void onRefresh() {
        // Set before refreshPreview, whose showProgress(true) would otherwise show the circular
        // bar alongside the swipe indicator.
        isEnableProgress = false;

        if (controller != null) {
            controller.clearCache();
        }

        refreshPreview();
    }

    private void showProgress(boolean visible) {
        if (progressBar != null) {
            // The spinner is shown only when it is both requested and enabled. Any other
            // combination hides it.
            progressBar.setVisibility(((visible) && (isEnableProgress)) ? View.VISIBLE : View.GONE);
        }
    }
}
