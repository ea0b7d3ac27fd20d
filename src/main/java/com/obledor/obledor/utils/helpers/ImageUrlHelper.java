/*
 * Picks one image URL from an Entry or ProgrammEntry for a size type fixed at construction, used
 * as ImageUrlHelper.with(type).getUrl(entry). Each branch asks getUrlImage for a preferred key and
 * takes a fallback key only when the preferred one gives null. The result is null for a null entry
 * or when both keys give null.
 */
package com.obledor.obledor.utils.helpers;

import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ProgrammEntry;

public class ImageUrlHelper {

    public static final int XSMALL = 0;
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    public static final int LARGE = 3;
    public static final int SLIDER = 4;
    private int type;

    public ImageUrlHelper(int type) {
        this.type = type;
    }

    public static ImageUrlHelper with(int type) {
        return new ImageUrlHelper(type);
    }

    /**
     * For Entry the larger key of each pair is preferred: NORMAL tries "varl" and falls back to
     * "varm", and an unknown type tries "varm" then "varl".
     */
    public String getUrl(Entry entry) {
        String url;
        if (entry == null) {
            return null;
        } else {
            if (type == XSMALL) {
                url = entry.getUrlImage("vars") == null ? entry.getUrlImage("varxs") : entry.getUrlImage("vars");
            } else if (type == SMALL) {
                url = entry.getUrlImage("varm") == null ? entry.getUrlImage("vars") : entry.getUrlImage("varm");
            } else if (type == NORMAL) {
                url = entry.getUrlImage("varl") == null ? entry.getUrlImage("varm") : entry.getUrlImage("varl");
            } else if (type == LARGE) {
                url = entry.getUrlImage("varxl") == null ? entry.getUrlImage("varl") : entry.getUrlImage("varxl");
            } else if (type == SLIDER) {
                url = entry.getUrlImage("stage2bg996") == null ? entry.getUrlImage("stage2bg754") : entry.getUrlImage("stage2bg996");
            } else {
                url = entry.getUrlImage("varm") == null ? entry.getUrlImage("varl") : entry.getUrlImage("varm");
            }
        }
        return url;
    }

    /**
     * For ProgrammEntry the smaller key is preferred instead: NORMAL tries "varm" then "varl", and
     * SLIDER tries "stage2bg754" before "stage2bg996".
     */
    public String getUrl(ProgrammEntry entry) {
        String url;
        if (entry == null) {
            return null;
        } else {
            if (type == SMALL) {
                url = entry.getUrlImage("vars") == null ? entry.getUrlImage("varm") : entry.getUrlImage("vars");
            } else if (type == NORMAL) {
                url = entry.getUrlImage("varm") == null ? entry.getUrlImage("varl") : entry.getUrlImage("varm");
            } else if (type == LARGE) {
                url = entry.getUrlImage("varl") == null ? entry.getUrlImage("varxl") : entry.getUrlImage("varl");
            } else if (type == SLIDER) {
                url = entry.getUrlImage("stage2bg754") == null ? entry.getUrlImage("stage2bg996") : entry.getUrlImage("stage2bg754");
            } else {
                // XSMALL has no branch here, so it and any unknown type get "varm", or else
                // "varl".
                url = entry.getUrlImage("varm") == null ? entry.getUrlImage("varl") : entry.getUrlImage("varm");
            }
        }
        return url;
    }
}
