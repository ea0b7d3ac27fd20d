package com.obledor.obledor.widgets.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's typefaces: B5 regular, B6 semi bold and B7 bold. The font files are read from the
 * assets once per process and shared by every instance.
 */
public class ObleDorFont {

    private static final String FONT_B5_REGULAR = "fonts/TheSansB5Regular.ttf";
    private static final String FONT_B6_SEMI_BOLD = "fonts/TheSansB6SemiBold.ttf";
    private static final String FONT_B7_BOLD = "fonts/TheSansB7Bold.ttf";

    private static Typeface fontTheSansB5Regular;
    private static Typeface fontTheSansB6SemiBold;
    private static Typeface fontTheSansB7Bold;

    private ObleDorFont(Context context) {
        loadFonts(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static ObleDorFont newInstance(Context context) {
        return new ObleDorFont(context);
    }

    /**
     * Loads the three typefaces on the first call only.
     */
    private static synchronized void loadFonts(Context context) {
        if (fontTheSansB5Regular == null) {
            fontTheSansB5Regular = Typeface.createFromAsset(context.getAssets(), FONT_B5_REGULAR);
            fontTheSansB6SemiBold = Typeface.createFromAsset(context.getAssets(), FONT_B6_SEMI_BOLD);
            fontTheSansB7Bold = Typeface.createFromAsset(context.getAssets(), FONT_B7_BOLD);
        }
    }

    public Typeface getFontTheSansB5Regular() {
        return fontTheSansB5Regular;
    }

    public Typeface getFontTheSansB6SemiBold() {
        return fontTheSansB6SemiBold;
    }

    /**
     * Sets the regular typeface. A null view is ignored, as in ObleDorTextSize.
     */
    public void setB5(TextView textView) {
        if (textView != null) {
            textView.setTypeface(fontTheSansB5Regular);
        }
    }

    /**
     * Sets the semi bold typeface. A null view is ignored.
     */
    public void setB6(TextView textView) {
        if (textView != null) {
            textView.setTypeface(fontTheSansB6SemiBold);
        }
    }

    /**
     * Sets the bold typeface. A null view is ignored.
     */
    public void setB7(TextView textView) {
        if (textView != null) {
            textView.setTypeface(fontTheSansB7Bold);
        }
    }
}
