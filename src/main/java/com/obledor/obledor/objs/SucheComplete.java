/*
 * SucheComplete is one entry with a name, a display name and a result count; its getters return
 * empty strings rather than null for the two names.
 */
package com.obledor.obledor.objs;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class SucheComplete implements Serializable
{

    private String name;
    private String displayName;
    private int resultcount;

    public SucheComplete() {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(@NonNull String name) {
        // @NonNull is only an annotation hint; a null passed anyway is stored and read back as an
        // empty string.
        this.name = name;
    }

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(@NonNull String displayName) {
        this.displayName = displayName;
    }

    public int getResultcount() {
        return resultcount;
    }

    public void setResultcount(int resultcount) {
        this.resultcount = resultcount;
    }

    @Override
    public String toString() {
        return "SucheComplete{" +
                "name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", resultcount='" + resultcount + '\'' +
                '}';
    }
}
