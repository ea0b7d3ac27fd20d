/*
 * Stand-in for rubensousa PreviewSeekBar's com.github.rubensousa.previewseekbar.PreviewView (not
 * served here): the members the app calls on a preview bar, and its change listener.
 */
package com.github.rubensousa.previewseekbar;

/**
 * A seek bar that shows a preview of the position while it is dragged.
 */
public interface PreviewView {

    /**
     * The loader asked for the preview at each position dragged to.
     */
    void setPreviewLoader(PreviewLoader previewLoader);

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);

    /**
     * While disabled, dragging shows no preview and asks the loader for none. The listeners are
     * told of the drag either way.
     */
    void setPreviewEnabled(boolean enabled);

    /**
     * Told when a drag starts, moves and ends.
     */
    interface OnPreviewChangeListener {

        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        /**
         * @param fromUser true when the change comes from the user's drag
         */
        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }
}
