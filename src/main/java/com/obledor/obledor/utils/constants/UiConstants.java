package com.obledor.obledor.utils.constants;

/**
 * for user interface constants
 */
public class UiConstants {
    /**
     * maximum lines for the text view in the teaser info fragment.
     */
    public static int TEASER_INFO_FRAGMENT_MAX_LINES = 5;
}
