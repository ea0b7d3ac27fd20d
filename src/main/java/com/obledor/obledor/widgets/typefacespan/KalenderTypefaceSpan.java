package com.obledor.obledor.widgets.typefacespan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.graphics.Typeface;

/**
 * A TypefaceSpan that draws with a given Typeface instead of a font family name, e.g. the app's
 * font on the calendar's day cells.
 */
public class KalenderTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /**
     * The family name is passed on to TypefaceSpan but not used for drawing; the context is not
     * needed either, since the typeface is already loaded. A null typeface leaves the text as it
     * is.
     */
    public KalenderTypefaceSpan(String family, Typeface typeface, Context context) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (typeface != null) {
            ds.setTypeface(typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
