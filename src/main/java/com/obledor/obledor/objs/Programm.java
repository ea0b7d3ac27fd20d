/*
 * Programm is a serializable holder for an id and a list of ProgrammDate objects.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Programm implements Serializable
{
    private String id;
    private List<ProgrammDate> programmDates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //--------------------------------------------------------------------------------- programmDate
    public List<ProgrammDate> getProgrammDates() {
        // Creates and stores the list on first read, so callers never get null, even after
        // setProgrammDates(null), and items they add are kept.
        if (programmDates == null)
            programmDates = new ArrayList<>();
        return programmDates;
    }

    public void setProgrammDates(List<ProgrammDate> programmDates) {
        this.programmDates = programmDates;
    }
}
