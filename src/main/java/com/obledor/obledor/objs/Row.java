/*
 * Holds one key/value row of a DynamicTable. Both getters return the empty string instead of null,
 * so a caller always gets a String even when only one side is set.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;

/**
 * Eine Zeile einer DynamicTable, z.B. Rolle (key) und Darsteller (value).
 */
public class Row implements Serializable {

    private String key;
    private String value;

    public Row() {
    }

    /**
     * A row with only a value set gives "" as key and that value.
     */
    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Row{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
