/*
 * Shows the user's saved keywords as deletable chips in a tag group, with an empty-state text when
 * there are none. onCreate creates the tag controller. onViewCreated runs doWidgets, which reads
 * the tags once, sets visibility, fills the group and installs the click, delete and refresh
 * listeners. Tapping a chip forwards its text to the activity through OnShowSucheTag. Deleting a
 * chip asks for confirmation in a dialog and removes the chip from the view only after the
 * controller reports a successful delete. Pull-to-refresh only stops the spinner and does not
 * reload the tags.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteTagController;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.views.listeners.OnShowSucheTag;
import com.obledor.obledor.widgets.tagview.Tag;
import com.obledor.obledor.widgets.tagview.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MeinErsteTagFragment extends BaseFragment implements GuiInterface,
        SwipeRefreshLayout.OnRefreshListener, Observer {

    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tag_group)
    TagView tagGroup;
    @BindView(R.id.tv_empty)
    TextView emptyTv;
    /**
     * Set in onAttach; it is null when the activity does not implement OnShowSucheTag, and chip
     * taps then do nothing.
     */
    private OnShowSucheTag showSucheTag;

    /**
     * Receives this fragment as its second argument. It is created in onCreate, so it exists
     * before doWidgets reads the tags.
     */
    private MeinErsteTagController<MeinErsteTagFragment> tagController;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MeinErsteTagFragment.
     */
    public static MeinErsteTagFragment newInstance() {
        MeinErsteTagFragment fragment = new MeinErsteTagFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            final MainActivity activity = (MainActivity) context;
            try {
                // A failed cast is caught and printed, and showSucheTag stays null.
                showSucheTag = (OnShowSucheTag) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        tagController = new MeinErsteTagController<>(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        doWidgets();
        emptyTv.setText(R.string.keine_inhalte_meinerstes_schlagworte);

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_tag_fragment;
    }

    @Override
    public void doWidgets() {
        // Read once per view creation. A null list and an empty list both hide the swipe layout
        // and show the empty text; chips are added only when tags are present.
        ArrayList<String> tags = tagController.getTags();
        if (tags != null) {
            if (tags.isEmpty()) {
                emptyTv.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            } else {
                setupView(tags);
                emptyTv.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
            }
        } else {
            emptyTv.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }

        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Guarded because the activity may not implement the listener.
                if (showSucheTag != null) {
                    showSucheTag.onShowSucheTag(tag.text);
                }
            }
        });

        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView tagView, final Tag tag, final int position) {
                // The chip stays in place while the dialog is open; nothing is deleted unless OK
                // is pressed.
                final DialogBase dialogBase = new DialogBase(getContext());
                dialogBase.show();
                dialogBase.setContentTv(R.string.delete_schlagwort);
                dialogBase.setOkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tagController != null) {
                            // The chip at the listener's position is removed from the view only
                            // when the controller confirms the delete, so a failed delete leaves
                            // the chip shown.
                            if (tagController.deleteTag(tag.text)) {
                                tagView.remove(position);
                            }
                        }
                        // Dismissed on OK whatever the delete result, and also when the controller
                        // is null.
                        dialogBase.dismiss();
                    }
                });
                dialogBase.setCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBase.dismiss();
                    }
                });
            }
        });


        if (swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }
    }

    private void setupView(ArrayList<String> tags) {

        if (tags != null) {
            List<Tag> listTags = new ArrayList<>();
            for (String str : tags) {
                Tag tag = new Tag(str);
                // Every chip gets the same corner radius from a dimension resource, the same fixed
                // colours and the deletable flag.
                tag.radius = getResources().getDimension(R.dimen.margin15);
                tag.layoutColor = Color.parseColor("#e9e9e9");
                tag.tagTextColor = Color.parseColor("#333333");
                tag.deleteIndicatorColor = Color.parseColor("#333333");
                tag.isDeletable = true;

                listTags.add(tag);
            }

            // Added in one call once all chips are built, in the order the controller returned the
            // strings.
            tagGroup.addTags(listTags);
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
        // Only clears the spinner; the chips stay as doWidgets built them.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void update(Observable observable, Object o) {

    }
}
