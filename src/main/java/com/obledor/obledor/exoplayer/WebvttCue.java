package com.obledor.obledor.exoplayer;

/**
 * One cue of a WebVTT file: its time span in milliseconds and its text (payload lines joined by
 * "\n").
 */
public class WebvttCue {

    private final long startTime;
    private final long endTime;
    private final String text;

    public WebvttCue(long startTime, long endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
