/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.DefaultTrackSelector
 * (not served here): its parameters (maximum video size, selection overrides) as the app builds,
 * sets and reads them. They are kept; as nothing is decoded, no track is actually selected.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Selects tracks by its parameters, with overrides that pin a renderer to given tracks.
 */
public class DefaultTrackSelector extends MappingTrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private Parameters parameters;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
        this.parameters = new ParametersBuilder().build();
    }

    /**
     * Replaces all parameters by those of the builder.
     */
    public void setParameters(ParametersBuilder parametersBuilder) {
        this.parameters = parametersBuilder.build();
    }

    /**
     * A builder that starts from the current parameters.
     */
    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    /**
     * The override for the renderer and its track groups, or null if there is none.
     */
    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> overrides = parameters.selectionOverrides.get(rendererIndex);
        return overrides != null ? overrides.get(groups) : null;
    }

    /**
     * Track selection parameters. Not changed once built.
     */
    public static final class Parameters {

        private final int maxVideoWidth;
        private final int maxVideoHeight;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        private Parameters(int maxVideoWidth, int maxVideoHeight,
                           Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            this.selectionOverrides = selectionOverrides;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    /**
     * Builds {@link Parameters}. A new builder has no size limit and no overrides.
     */
    public static final class ParametersBuilder {

        private int maxVideoWidth;
        private int maxVideoHeight;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        public ParametersBuilder() {
            maxVideoWidth = Integer.MAX_VALUE;
            maxVideoHeight = Integer.MAX_VALUE;
            selectionOverrides = new HashMap<>();
        }

        private ParametersBuilder(Parameters parameters) {
            maxVideoWidth = parameters.maxVideoWidth;
            maxVideoHeight = parameters.maxVideoHeight;
            selectionOverrides = copy(parameters.selectionOverrides);
        }

        /**
         * Limits the video to the given size in pixels.
         */
        public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        /**
         * Pins the renderer, for these track groups, to the tracks of the override.
         */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                                      SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        /**
         * Removes the overrides of all renderers.
         */
        public ParametersBuilder clearSelectionOverrides() {
            selectionOverrides.clear();
            return this;
        }

        public Parameters build() {
            return new Parameters(maxVideoWidth, maxVideoHeight, copy(selectionOverrides));
        }

        private static Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy(
                Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy = new HashMap<>();
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> entry : selectionOverrides.entrySet()) {
                copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
            return copy;
        }
    }

    /**
     * Selects the given tracks of one track group.
     */
    public static final class SelectionOverride {

        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
        }
    }
}
