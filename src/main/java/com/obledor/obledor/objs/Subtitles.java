/*
 * Subtitles holds three subtitle strings named for WebVTT, SRT and WebVTT without colours, each
 * returned as an empty string when unset.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;

public class Subtitles implements Serializable {

    private String subtitleWebVTT;
    private String subtitleSrt;
    private String subtitleWebVTTNoColors;


    public Subtitles() {
    }

    /**
     * Sets only the no-colours variant; the other two stay null and read as empty strings.
     */
    public Subtitles(String subtitleWebVTTNoColors) {
        this.subtitleWebVTTNoColors = subtitleWebVTTNoColors;
    }

    public String getSubtitleWebVTT() {
        return subtitleWebVTT == null ? "" : subtitleWebVTT;
    }

    public void setSubtitleWebVTT(String subtitleWebVTT) {
        this.subtitleWebVTT = subtitleWebVTT;
    }

    public String getSubtitleWebVTTNoColors() {
        return subtitleWebVTTNoColors == null ? "" : subtitleWebVTTNoColors;
    }

    public void setSubtitleWebVTTNoColors(String subtitleWebVTTNoColors) {
        this.subtitleWebVTTNoColors = subtitleWebVTTNoColors;
    }

    public String getSubtitleSrt() {
        return subtitleSrt == null ? "" : subtitleSrt;
    }

    public void setSubtitleSrt(String subtitleSrt) {
        this.subtitleSrt = subtitleSrt;
    }
}
