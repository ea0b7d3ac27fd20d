/*
 * Lists the videos of one of the parent TeaserDetailFragment's additional links, chosen by an
 * index argument. The index is stored under the same key that TeaserMehrVideosFragment uses.
 * onAttach takes the hosting MainActivity as the selection listener. onViewCreated then runs
 * doWidgets, which fetches the list from the parent, attaches an adapter and chooses the layout
 * manager by device. Tablets in landscape and every non-tablet device get a vertical list, while
 * tablets in portrait get a three-column grid.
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
import android.view.InflateException;
import android.view.View;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.teaser.TeaserMerhZurSendungAdapter;
import com.obledor.obledor.views.listeners.OnZurSendungSelected;

public class TeaserMerhZurSendungFragment extends BaseFragment implements GuiInterface {

    /**
     * Filled in doWidgets only when the parent is a TeaserDetailFragment, and remains null
     * otherwise.
     */
    private EntryBO entries;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Handed to the adapter; it is the hosting MainActivity, which the assignment in onAttach
     * requires to implement OnZurSendungSelected.
     */
    private OnZurSendungSelected listener;
    private static final int NUM_COLUMN = 3;

    private View view;

    @BindView(R.id.teaser_detail_mehr_zur_recycle)
    RecyclerView recyclerView;

    /**
     * zurIndex picks the parent's additional link whose videos this tab lists.
     */
    public static TeaserMerhZurSendungFragment newInstance(int zurIndex) {
        TeaserMerhZurSendungFragment teaserMerhZurSendungFragment = new TeaserMerhZurSendungFragment();
        Bundle args = new Bundle();
        args.putInt(TeaserMehrVideosFragment.ZUR_INDEX, zurIndex);
        teaserMerhZurSendungFragment.setArguments(args);
        return teaserMerhZurSendungFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ( context instanceof Activity ){
            MainActivity activity = (MainActivity) context;
            try {
                listener = activity;
            }catch (ClassCastException cce){
                cce.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setFont and setTextSize do nothing here. Exceptions from doWidgets are printed, which
        // can leave the list without an adapter or layout manager.
        try{
            setFont();
            setTextSize();
            doWidgets();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (IndexOutOfBoundsException iobe) {
            iobe.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (InflateException ifle) {
            ifle.printStackTrace();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        Fragment parent = getParentFragment();
        if (parent instanceof TeaserDetailFragment) {
            TeaserDetailFragment detailFragment = ((TeaserDetailFragment) parent);
            // Arguments are read without a null check. A fragment not made through newInstance
            // throws here, and onViewCreated catches the NullPointerException.
            entries = detailFragment.getZurVideos(getArguments().getInt(TeaserMehrVideosFragment.ZUR_INDEX));
        }
        // Unlike TeaserMehrVideosFragment, an empty but non-null list still gets an adapter.
        if (entries != null) {
            TeaserMerhZurSendungAdapter adapter = new TeaserMerhZurSendungAdapter(entries.getEntries(), getContext(), listener, getTracker());
            if (recyclerView != null) recyclerView.setAdapter(adapter);
        }
        // Example: a tablet in portrait falls into the inner else branch and gets a NUM_COLUMN (3)
        // column grid.
        if ( DetectDeviceConstant.isTablet(getContext()) )
        {
            if (DetectDeviceConstant.isTabletLand(getContext())) {
                linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
        else
        {
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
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
        return R.layout.teaser_mehr_zur_videos;
    }

    @Override
    public String getName() {
        return "TeaserMehrZurSendung";
    }
}
