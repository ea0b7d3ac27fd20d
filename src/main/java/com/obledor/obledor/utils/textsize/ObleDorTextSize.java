/*
 * Applies a user-chosen text size to TextView and EditText widgets. The constructor reads the size
 * type once from TextSizeController and keeps it for the instance's whole life. Each setTextSize
 * call picks one of eight size groups from its int argument. Within that group it calls the large,
 * small or plain getter on ui, according to the stored type, and sets the value in dip units. Both
 * overloads share the same fields and the same selection table, so a new group or type has to be
 * added to each.
 */
package com.obledor.obledor.utils.textsize;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.obledor.obledor.controllers.TextSizeController;
import com.obledor.obledor.objs.UI;

/**
 * Is being used to set text size depending on the user's settings. Has two overloaded setTextSize() methods - one for TextView, another one for EditText.
 * */

public class ObleDorTextSize {

    /**
     * Holds the per-group getters; one instance is created in the constructor and read by both
     * overloads.
     */
    private UI ui;
    /**
     * The DEFAULT initializer is always replaced by the constructor, so this holds whatever
     * getType returned. It is never reread, so a settings change made later only takes effect
     * through a new ObleDorTextSize.
     */
    private String type = TextSizeConstants.DEFAULT;

    public ObleDorTextSize(Context context) {
        // type must not be null, because the String switches in both overloads would then throw
        // NullPointerException on the first call with a matching group.
        type = new TextSizeController(context).getType();
        ui = new UI();
    }

    /**
     * Same as the constructor; each call builds a new instance and so reads the current setting
     * again.
     */
    public static ObleDorTextSize newInstance(Context context) {
        return new ObleDorTextSize(context);
    }

    /**
     * Does nothing for a null view. Otherwise the outer switch chooses the group and the inner
     * switch chooses the variant. For example, type "large" with g equal to G3 (3) calls
     * ui.getH3L(), while type "default" with G3 calls ui.getH3().
     */
    public void setTextSize(TextView tv, int g) {
        if (tv == null) {
            return;
        }
        // g must be one of G1..G8 (1 to 8). Any other value matches no case, and the view keeps
        // its current size.
        switch (g) {
            case TextSizeConstants.G1:
                // Matching is exact and case-sensitive: "large" takes the L getter and "small" the
                // S getter. Anything else, including "default" or "Large", falls to the plain
                // getter.
                switch (type) {
                    case TextSizeConstants.LARGE:
                        // COMPLEX_UNIT_DIP makes Android scale the value by screen density, so 24
                        // becomes 48 pixels on a 2.0-density display.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1());
                        break;
                }
                // Without this break, control would fall through into the G2 case and overwrite
                // the size with the next group's value.
                break;

            case TextSizeConstants.G2:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2());
                        break;
                }
                break;

            case TextSizeConstants.G3:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3());
                        break;
                }
                break;

            case TextSizeConstants.G4:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4());
                        break;
                }
                break;

            case TextSizeConstants.G5:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5());
                        break;
                }
                break;

            case TextSizeConstants.G6:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6());
                        break;
                }
                break;

            case TextSizeConstants.G7:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7());
                        break;
                }
                break;

            // Last group; any group added to TextSizeConstants needs a matching case here and in
            // the EditText overload.
            case TextSizeConstants.G8:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8L());
                        break;
                    case TextSizeConstants.SMALL:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8S());
                        break;
                    default:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8());
                        break;
                }
                break;
        }
    }

    /**
     * EditText extends TextView, so the first overload would also accept it. Java picks this one
     * when the argument's static type is EditText. The body must stay in step with the TextView
     * version because both apply the same table.
     */
    public void setTextSize(EditText et, int g) {
        // A null EditText is ignored in the same way as in the TextView overload.
        if (et == null) {
            return;
        }
        // g values outside 1 to 8 leave the field's text size untouched.
        switch (g) {
            case TextSizeConstants.G1:
                // The same exact, case-sensitive type match as above: "large", "small", or the
                // plain getter for any other string.
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH1());
                        break;
                }
                // Each outer break stops fall-through into the next group, which would otherwise
                // replace the size just set.
                break;

            case TextSizeConstants.G2:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH2());
                        break;
                }
                break;

            case TextSizeConstants.G3:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH3());
                        break;
                }
                break;

            case TextSizeConstants.G4:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH4());
                        break;
                }
                break;

            case TextSizeConstants.G5:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH5());
                        break;
                }
                break;

            case TextSizeConstants.G6:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH6());
                        break;
                }
                break;

            case TextSizeConstants.G7:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH7());
                        break;
                }
                break;

            // For example, type "small" with G8 (8) calls ui.getH8S() and sets that value in dip
            // units.
            case TextSizeConstants.G8:
                switch (type) {
                    case TextSizeConstants.LARGE:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8L());
                        break;
                    case TextSizeConstants.SMALL:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8S());
                        break;
                    default:
                        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getH8());
                        break;
                }
                break;
        }
    }
}
