/*
 * Exposes the text sizes of groups G1 to G8 through getters. Each getter returns a
 * TextSizeConstants value, and the class holds no state, so every instance gives the same sizes.
 */
package com.obledor.obledor.objs;

import com.obledor.obledor.utils.textsize.TextSizeConstants;

/**
 * Die Textgrößen (dp) der Gruppen G1 bis G8, je in Standard, groß (L) und klein (S). The values
 * are those of TextSizeConstants.
 */
public class UI {

    public UI() {
    }

    /**
     * Getter names use H where the constants use G: getH1 returns DEFAULT_G1, getH1L returns L_G1
     * and getH1S returns S_G1.
     */
    public float getH1() { return TextSizeConstants.DEFAULT_G1; }
    public float getH1L() { return TextSizeConstants.L_G1; }
    public float getH1S() { return TextSizeConstants.S_G1; }

    /**
     * Each further group repeats the same pattern of default, L and S, e.g. getH2S returns S_G2.
     */
    public float getH2() { return TextSizeConstants.DEFAULT_G2; }
    public float getH2L() { return TextSizeConstants.L_G2; }
    public float getH2S() { return TextSizeConstants.S_G2; }

    public float getH3() { return TextSizeConstants.DEFAULT_G3; }
    public float getH3L() { return TextSizeConstants.L_G3; }
    public float getH3S() { return TextSizeConstants.S_G3; }

    public float getH4() { return TextSizeConstants.DEFAULT_G4; }
    public float getH4L() { return TextSizeConstants.L_G4; }
    public float getH4S() { return TextSizeConstants.S_G4; }

    public float getH5() { return TextSizeConstants.DEFAULT_G5; }
    public float getH5L() { return TextSizeConstants.L_G5; }
    public float getH5S() { return TextSizeConstants.S_G5; }

    public float getH6() { return TextSizeConstants.DEFAULT_G6; }
    public float getH6L() { return TextSizeConstants.L_G6; }
    public float getH6S() { return TextSizeConstants.S_G6; }

    public float getH7() { return TextSizeConstants.DEFAULT_G7; }
    public float getH7L() { return TextSizeConstants.L_G7; }
    public float getH7S() { return TextSizeConstants.S_G7; }

    /**
     * The last group: getH8, getH8L and getH8S return DEFAULT_G8, L_G8 and S_G8.
     */
    public float getH8() { return TextSizeConstants.DEFAULT_G8; }
    public float getH8L() { return TextSizeConstants.L_G8; }
    public float getH8S() { return TextSizeConstants.S_G8; }
}
