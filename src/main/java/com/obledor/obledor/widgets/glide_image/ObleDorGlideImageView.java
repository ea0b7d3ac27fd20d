package com.obledor.obledor.widgets.glide_image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * An ImageView that loads its picture from a URL through Glide.
 */
public class ObleDorGlideImageView extends AppCompatImageView {

    public ObleDorGlideImageView(Context context) {
        super(context);
    }

    public ObleDorGlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObleDorGlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any load still running for this view. A null url clears the view.
     */
    public void loadImage(String url) {
        Glide.with(this).load(url).into(this);
    }
}
