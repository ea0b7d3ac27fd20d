/*
 * Holds one start page section: a type, a headline and the section's entries, filled through
 * setters.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Abschnitt der Startseite: type, Überschrift (sectionHeadline) und seine Einträge.
 */
public class Teasers implements Serializable {

    private String type;
    private String sectionHeadline;
    private List<Entry> entries;

    public Teasers() {
    }

    /**
     * Returned as stored and so possibly null, unlike the headline, which reads as the empty
     * string when unset.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSectionHeadline() {
        return sectionHeadline == null ? "" : sectionHeadline;
    }

    public void setSectionHeadline(String sectionHeadline) {
        this.sectionHeadline = sectionHeadline;
    }

    /**
     * Creates and keeps an empty list when none was set, so a section without entries still gives
     * a list and additions through it stay on this section.
     */
    public List<Entry> getEntries() {
        if (entries == null)
            entries = new ArrayList<>();
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "Teasers{" +
                "type='" + type + '\'' +
                ", sectionHeadline='" + sectionHeadline + '\'' +
                ", entries=" + entries +
                '}';
    }
}
