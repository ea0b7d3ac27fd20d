/*
 * ProgrammTime is one slot of a programme listing, holding a date-time string and the
 * ProgrammEntry items of that slot, and can tell whether any of them is live.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Programm -> ProgrammDate ProgrammTime == ProgrammEntry
 */
public class ProgrammTime implements Serializable
{
    private String id;
    private String dateTime;
    private List<ProgrammEntry> programms;

    public ProgrammTime() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ProgrammEntry> getProgramms() {
        // Created and stored on first read, so ProgrammDate.getEntries can add this slot's entries
        // without a null check.
        if (programms == null)
            programms = new ArrayList<>();
        return programms;
    }

    public void setProgramms(List<ProgrammEntry> programms) {
        this.programms = programms;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "ProgrammTime{" +
                "id='" + id + '\'' +
                ", programms=" + programms +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }

    public boolean isProgrammLive() {
        // Reads the field directly, so an unset or empty list means not live without creating a
        // list.
        if (programms == null)
            return false;
        if (programms.isEmpty())
            return false;

        int sizeLive = programms.size();
        int posLive = -1;
        // The loop keeps the index of the last live entry, but only whether one was found is
        // returned; any live entry gives true.
        for (int i = 0; i < sizeLive; i++) {
            ProgrammEntry entry = programms.get(i);
            if (entry.isLive()) {
                posLive = i;
            }
        }
        return posLive >= 0;
    }
}
