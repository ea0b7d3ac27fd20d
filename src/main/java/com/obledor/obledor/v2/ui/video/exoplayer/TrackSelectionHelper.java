/*
 * Handles manual video quality for one renderer of a DefaultTrackSelector, with each choice keyed
 * by frame height. showSelectionDialog records one track per distinct height together with its
 * group and track index, then shows the pickable heights sorted, with an auto entry first.
 * Choosing auto clears all overrides, and choosing a height overrides the renderer to the recorded
 * track. In both cases the height, or 0 for auto, is stored in shared preferences.
 * setDefaultQuality reads that height back and overrides the first track that matches it. The
 * height maps, trackGroups and rendererIndex are filled by the dialog and read by onTrackSelected,
 * so a selection must follow a showSelectionDialog call.
 */
package com.obledor.obledor.v2.ui.video.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obledor.obledor.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackSelectionHelper implements SelectionAdapter.OnTrackSelectionListener {

    /**
     * The stored value is a height in pixels; 0 or a missing value means auto.
     */
    public static final String PREF_QUALITY = "pref_quality";

    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private DefaultTrackSelector.SelectionOverride override;
    private int rendererIndex;

    private final DefaultTrackSelector selector;
    private AlertDialog dialog;

    /**
     * Maps each height to the track index of its first occurrence; heightGroupMap holds the
     * matching group index.
     */
    private Map<Integer, Integer> heightMap;
    private Map<Integer, Integer> heightGroupMap = new LinkedHashMap<>();
    private SharedPreferences sharedPreferences;

    public TrackSelectionHelper(DefaultTrackSelector selector, SharedPreferences sharedPreferences) {
        this.selector = selector;
        this.heightMap = new LinkedHashMap<>();
        this.sharedPreferences = sharedPreferences;
    }

    public void setDefaultQuality(MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        // For example, a stored 540 makes the loop below override the first track whose height is
        // 540.
        int height = sharedPreferences.getInt(PREF_QUALITY, 0);

        if (height == 0) {
            return;
        }

        trackGroups = trackInfo.getTrackGroups(rendererIndex);

        // The labelled break leaves both loops at the first match, so only one override is set,
        // and the selector stays unchanged when nothing matches.
        loop:
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup tracks = trackGroups.get(i);
            for (int j = 0; j < tracks.length; j++) {
                Format format = tracks.getFormat(j);
                if (format.height == height) {
                    override = new DefaultTrackSelector.SelectionOverride(i, j);
                    DefaultTrackSelector.ParametersBuilder parameters = selector.buildUponParameters();
                    // The override is keyed by renderer index and these exact track groups, so it
                    // applies only while the renderer has those groups.
                    parameters.setSelectionOverride(rendererIndex, trackGroups, override);
                    selector.setParameters(parameters);
                    break loop;
                }
            }
        }
    }

    public void showSelectionDialog(Context context, MappingTrackSelector.MappedTrackInfo trackInfo,
                                    int rendererIndex) {
        // Cleared on each dialog so that indices recorded for an earlier stream are not reused.
        heightMap.clear();
        heightGroupMap.clear();
        this.trackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        override = selector.getSelectionOverride(rendererIndex, trackGroups);

        // tracks[0] is the track index within its group, and -1 means no override, which is auto.
        int selectedIndex = override != null ? override.tracks[0] : -1;

        View view = buildView(context, selectedIndex);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.quality)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    @SuppressLint("InflateParams")
    private View buildView(Context context, int selectedIndex) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_quality, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        int selectedHeight = 0;
        List<Format> formats = new ArrayList<>();

        // add auto mode
        formats.add(Format.createVideoSampleFormat("auto", "", "", 0, 0, 0, 0, 0, null, null));

        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup group = trackGroups.get(groupIndex);

            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                Format format = group.getFormat(trackIndex);
                // Only the first track of each height is considered, across all groups; later
                // tracks of the same height are skipped, even if the first one is unsupported.
                if (!heightMap.containsKey(format.height)) {
                    heightMap.put(format.height, trackIndex);
                    heightGroupMap.put(format.height, groupIndex);
                    // A track is listed only if the renderer reports FORMAT_HANDLED and its height
                    // is pickable, but the maps record its indices either way.
                    if (trackInfo.getTrackFormatSupport(rendererIndex, groupIndex, trackIndex)
                            == C.FORMAT_HANDLED) {
                        if (isTrackPickable(format)) {
                            formats.add(format);
                        }
                    }
                    // check if current selection
                    if (trackIndex == selectedIndex && groupIndex == override.groupIndex) {
                        selectedHeight = format.height;
                    }
                }
            }
        }

        // Sorts ascending by height, for example auto 0, 720, 360 becomes 0, 360, 720.
        Collections.sort(formats, new Comparator<Format>() {
            @Override
            public int compare(Format o1, Format o2) {
                return o1.height == o2.height ? 0 : o1.height > o2.height ? 1 : -1;
            }
        });

        // selectedIndex is reused here to turn the selected height into a list position; with no
        // override selectedHeight stays 0 and matches the auto entry at 0.
        for (int i = 0; i < formats.size(); i++) {
            if (formats.get(i).height == selectedHeight) {
                selectedIndex = i;
                break;
            }
        }

        // Any remaining -1 falls back to the auto row.
        selectedIndex = (selectedIndex == -1) ? 0 : selectedIndex;

        SelectionAdapter adapter = new SelectionAdapter(formats, this);
        adapter.setSelectedIndex(selectedIndex);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onTrackSelected(Format format, int selectIndex) {
        // Position 0 is always auto, because every listed track has a positive pickable height and
        // sorts after the auto entry's 0.
        if (selectIndex == 0) {
            DefaultTrackSelector.ParametersBuilder parameters = selector.buildUponParameters();
            parameters.clearSelectionOverrides();
            selector.setParameters(parameters);
            sharedPreferences.edit().putInt(PREF_QUALITY, 0).apply();
        } else {
            // Maps the height back to the group and track index recorded in buildView and
            // overrides that track. The height is stored so setDefaultQuality can reapply it next time.
            int index = heightMap.get(format.height);
            sharedPreferences.edit().putInt(PREF_QUALITY, format.height).apply();
            override = new DefaultTrackSelector.SelectionOverride(heightGroupMap.get(format.height), index);
            DefaultTrackSelector.ParametersBuilder parameters = selector.buildUponParameters();
            parameters.setSelectionOverride(rendererIndex, trackGroups, override);
            selector.setParameters(parameters);
        }
        // The dialog closes after either kind of choice.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private boolean isTrackPickable(Format format) {
        // These are the same four heights that SelectionAdapter gives their own labels.
        return (format.height == 180) || (format.height == 360) || (format.height == 540)
                || (format.height == 720);
    }
}
