package com.obledor.obledor.utils.constants;

/**
 * Image type strings from largest (varxl) to smallest (varxs), plus stage backgrounds at widths
 * 996 and 754. Values match exactly.
 */
public class ImageTypes {
    /**
     * Image entry type for a big format img (full width).
     */
    public static final String TYPE_VAR_XL = "varxl";

    /**
     * Image entry type for a medium format img .
     */
    public static final String TYPE_VAR_L = "varl";

    /**
     * Image entry type for a medium format img (full width).
     */
    public static final String TYPE_VAR_M = "varm";

    /**
     * Image entry type for a small format img.
     */
    public static final String TYPE_VAR_S = "vars";

    /**
     * Image entry type for a xs format img.
     */
    public static final String TYPE_VAR_XS = "varxs";

    /**
     * Image entry type for a big format background img.
     */
    public static final String TYPE_STAGE_2BG_996 = "stage2bg996";

    /**
     * Image entry type for a small format background img.
     */
    public static final String TYPE_STAGE_2BG_754 = "stage2bg754";
}
