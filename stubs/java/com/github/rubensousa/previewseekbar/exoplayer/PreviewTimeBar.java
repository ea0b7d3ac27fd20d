/*
 * Stand-in for rubensousa PreviewSeekBar's
 * com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar (not served here): a small
 * working replacement on android.widget.SeekBar, inflatable from XML. While it is dragged it asks
 * the PreviewLoader for the preview at the position and shows the preview frame view.
 */
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview frame is the view whose id the layout gives in the attribute
 * {@code app:previewFrameLayout} (declared as a reference attribute in the app's resources); with
 * no such attribute, the view with the id {@code previewFrameLayout}. It is looked up from the
 * root of the window on the first drag, shown while the drag lasts and hidden when it ends.
 * Progress and max are in ms.
 */
public class PreviewTimeBar extends SeekBar implements PreviewView {

    private static final String ATTR_PREVIEW_FRAME_LAYOUT = "previewFrameLayout";

    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private final int previewFrameId;

    private PreviewLoader previewLoader;
    private boolean previewEnabled = true;
    private boolean dragging;
    private View previewFrameView;

    public PreviewTimeBar(Context context) {
        this(context, null);
    }

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public PreviewTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        previewFrameId = readPreviewFrameId(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                for (OnPreviewChangeListener listener : listeners) {
                    listener.onStartPreview(PreviewTimeBar.this, getProgress());
                }
                showPreview(getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (OnPreviewChangeListener listener : listeners) {
                    listener.onPreview(PreviewTimeBar.this, progress, fromUser);
                }
                if (dragging && fromUser) {
                    showPreview(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                setPreviewFrameVisible(false);
                for (OnPreviewChangeListener listener : listeners) {
                    listener.onStopPreview(PreviewTimeBar.this, getProgress());
                }
            }
        });
    }

    @Override
    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Disabling hides a preview that is showing.
     */
    @Override
    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
        if (!enabled) {
            setPreviewFrameVisible(false);
        }
    }

    private void showPreview(int progress) {
        if (!previewEnabled) {
            return;
        }
        setPreviewFrameVisible(true);
        if (previewLoader != null) {
            previewLoader.loadPreview(progress, getMax());
        }
    }

    private void setPreviewFrameVisible(boolean visible) {
        if (previewFrameView == null && previewFrameId != 0) {
            previewFrameView = getRootView().findViewById(previewFrameId);
        }
        if (previewFrameView != null) {
            previewFrameView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * The id in the previewFrameLayout attribute, else the id named previewFrameLayout, else 0.
     */
    private static int readPreviewFrameId(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_PREVIEW_FRAME_LAYOUT.equals(attrs.getAttributeName(i))) {
                    int id = attrs.getAttributeResourceValue(i, 0);
                    if (id != 0) {
                        return id;
                    }
                }
            }
        }
        return context.getResources().getIdentifier(ATTR_PREVIEW_FRAME_LAYOUT, "id", context.getPackageName());
    }
}
