/*
 * Stand-in for rubensousa PreviewSeekBar's com.github.rubensousa.previewseekbar.PreviewLoader
 * (not served here): the interface the app implements to feed the preview.
 */
package com.github.rubensousa.previewseekbar;

/**
 * Loads the preview for a position into the preview frame.
 */
public interface PreviewLoader {

    /**
     * @param currentPosition the position being dragged to
     * @param max             the end of the bar
     */
    void loadPreview(long currentPosition, long max);
}
