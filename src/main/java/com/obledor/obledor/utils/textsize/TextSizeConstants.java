package com.obledor.obledor.utils.textsize;

/**
 * The type strings are matched by exact, case-sensitive equality in ObleDorTextSize's switches.
 * The group ints are case labels there, so they must stay distinct compile-time constants.
 */
public class TextSizeConstants {

    // [**] Text size types
    public static final String
              DEFAULT = "default",
              LARGE = "large",
              SMALL = "small";

    // [**] Text size groups
    public static final int
            G1 = 1,
            G2 = 2,
            G3 = 3,
            G4 = 4,
            G5 = 5,
            G6 = 6,
            G7 = 7,
            G8 = 8;

    // [**] Текст  (Текст Элементы)
    //                        Default
    public static final float DEFAULT_G1   = 36;
    /**
     * G4 and G5 share a size, as do G7 and G8, in every type.
     */
    public static final float DEFAULT_G2   = 24;
    public static final float DEFAULT_G3   = 21;
    public static final float DEFAULT_G4   = 17;
    public static final float DEFAULT_G5   = 17;
    public static final float DEFAULT_G6   = 15;
    public static final float DEFAULT_G7   = 14;
    public static final float DEFAULT_G8   = 14;

    //                        Large
    public static final float L_G1      = 38;
    /**
     * Each large size is its default plus 2, for example G1 36 becomes 38.
     */
    public static final float L_G2      = 26;
    public static final float L_G3      = 23;
    public static final float L_G4      = 19;
    public static final float L_G5      = 19;
    public static final float L_G6      = 17;
    public static final float L_G7      = 16;
    public static final float L_G8      = 16;

    //                        Small
    public static final float S_G1      = 34;
    /**
     * Each small size is its default minus 2, for example G1 36 becomes 34.
     */
    public static final float S_G2      = 22;
    public static final float S_G3      = 19;
    public static final float S_G4      = 15;
    public static final float S_G5      = 15;
    public static final float S_G6      = 13;
    public static final float S_G7      = 12;
    public static final float S_G8      = 12;
}
