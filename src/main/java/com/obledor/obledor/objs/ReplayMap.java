/*
 * ReplayMap describes one airing: start and end time as long values, the station, and flags for
 * first run, rerun and intermediate broadcast. Times are kept raw and only turned into text on
 * request through DateUtils, which needs a Context for that formatting.
 */
package com.obledor.obledor.objs;

import android.content.Context;

import com.obledor.obledor.utils.DateUtils;

import java.io.Serializable;

public class ReplayMap implements Serializable {
    private long startTime;
    private long endTime;
    private String station;
    private boolean firstRun;
    private boolean rerun;
    private boolean intermediate;

    /**
     * Overload of the raw getter: same field, formatted by DateUtils.formatEddMMHHmm with the
     * given Context.
     */
    public String getStartTime(Context context) {
        return DateUtils.formatEddMMHHmm(startTime, context);
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean getIsPush() {
        // The result comes wholly from DateUtils.nextThirstyMinutes applied to startTime; no field
        // holds it.
        return DateUtils.nextThirstyMinutes(startTime);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getEndTime(Context context) {
        // endTime has only this formatted getter; the raw value is otherwise read only by
        // toString.
        return DateUtils.formatEddMMHHmm(endTime, context);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public boolean isRerun() {
        return rerun;
    }

    public void setRerun(boolean rerun) {
        this.rerun = rerun;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public void setIntermediate(boolean intermediate) {
        this.intermediate = intermediate;
    }

    @Override
    public String toString() {
        return "ReplayMap{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", station='" + station + '\'' +
                ", firstRun=" + firstRun +
                ", rerun=" + rerun +
                ", intermediate=" + intermediate +
                '}';
    }

}
