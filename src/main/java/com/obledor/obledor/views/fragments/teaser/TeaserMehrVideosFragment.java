/*
 * Lists one group of videos that the parent TeaserDetailFragment already holds. Which group it
 * shows is chosen by a content-type argument, plus an index for the additional-link type. onAttach
 * takes the hosting MainActivity as the item listener. onViewCreated runs doWidgets, which fetches
 * the group from the parent through getEntries. doWidgets builds an adapter for it, then picks a
 * list or a grid layout according to the device. The fragment must be nested inside a
 * TeaserDetailFragment, or no videos are shown.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.teaser.TeaserMehrAdapter;
import com.obledor.obledor.views.listeners.TeaserListener;

public class TeaserMehrVideosFragment extends BaseFragment implements GuiInterface {

    /**
     * Values stored under CONTENT_TYPE. getEntries maps each one to a getter on the parent, and
     * any other value yields no videos.
     */
    public static final int CONTENT_MORE = 0x0000;
    public static final int CONTENT_RELATED = 0x0001;
    public static final int CONTENT_SEGMENTS = 0x0002;
    public static final int CONTENT_ZUR = 0x0003;

    private EntryBO entryBO;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Grid column count, used only when the device is neither a smartphone nor a tablet in
     * landscape.
     */
    private static final int NUM_COLUMN = 3;
    public static final String CONTENT_TYPE = "content_type";
    /**
     * Also used as the argument key by TeaserMerhZurSendungFragment, so both fragments read the
     * index the same way.
     */
    public static final String ZUR_INDEX = "zur_index";
    /**
     * Passed to the adapter for item actions; it stays null when the context is not an Activity.
     */
    private TeaserListener listener;

    private View view;

    @BindView(R.id.teaser_detail_mehr_recycle)
    RecyclerView recyclerView;

    /**
     * zurIndex picks the additional link for CONTENT_ZUR; the other types ignore it.
     */
    public static TeaserMehrVideosFragment newInstance(int contentType, int zurIndex) {
        TeaserMehrVideosFragment teaserMehrVideosFragment = new TeaserMehrVideosFragment();
        Bundle args = new Bundle();
        args.putInt(CONTENT_TYPE, contentType);
        args.putInt(ZUR_INDEX, zurIndex);
        teaserMehrVideosFragment.setArguments(args);
        return teaserMehrVideosFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ( context instanceof Activity ) {
            MainActivity activity = (MainActivity) context;

            try {
                listener = activity;
            }catch (ClassCastException cce) {
                Log.e(this.getClass().getName(), cce.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exceptions from setup are printed, not rethrown, so the fragment can stay on screen with
        // an empty list.
        try{
            doWidgets();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IndexOutOfBoundsException iobe) {
            iobe.printStackTrace();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        // Fetched again each time the view is created, so a recreated view reflects what the
        // parent holds at that moment.
        entryBO = getEntries();
        // A null or empty group, or a missing context, leaves the list without an adapter, so
        // nothing is shown.
        if (entryBO != null && entryBO.getEntries().size() > 0 && getContext() != null) {
            TeaserMehrAdapter adapter = new TeaserMehrAdapter(entryBO.getEntries(), getContext(), listener, getTracker());
            if ( recyclerView != null ) {
                recyclerView.setAdapter(adapter);
            }
        }
        // Smartphones and tablets in landscape get a vertical list. Every other device gets a
        // NUM_COLUMN-wide grid, for example three tiles per row on a tablet in portrait.
        if ( DetectDeviceConstant.isSmartPhone(getContext()) ) {
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        else if(DetectDeviceConstant.isTabletLand(getContext())) {
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_mehr_videos;
    }

    @Override
    public String getName() {
        return "TeaserMehrVideos";
    }

    /**
     * Returns null when the parent is not a TeaserDetailFragment or the fragment has no arguments.
     * A missing content type counts as CONTENT_MORE.
     */
    private EntryBO getEntries() {
        Fragment parent = getParentFragment();
        if ( parent instanceof TeaserDetailFragment && getArguments() != null) {
            int contentType = getArguments().getInt(CONTENT_TYPE, CONTENT_MORE);
            TeaserDetailFragment detailFragment = ((TeaserDetailFragment)parent);
            switch (contentType) {
                case CONTENT_MORE:{
                    return detailFragment.getMoreVideos();
                }
                case CONTENT_RELATED:{
                    return detailFragment.getSimilarVideos();
                }
                case CONTENT_SEGMENTS:{
                    return detailFragment.getSegmentVideos();
                }
                case CONTENT_ZUR:{
                    // Example: arguments (CONTENT_ZUR, 1) call getZurVideos(1). A missing
                    // ZUR_INDEX reads as 0, the Bundle default.
                    return detailFragment.getZurVideos(getArguments().getInt(ZUR_INDEX));
                }
            }
        }
        return null;
    }
}
