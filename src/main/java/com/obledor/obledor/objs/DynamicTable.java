package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Tabelle des Detail-Inhalts ("dynamicTable"), z.B. Darsteller oder Stab. The type stays null
 * when the JSON has none; DarstellerContent tests for that.
 */
public class DynamicTable implements Serializable {

    private String type;
    private List<Row> rows;

    public DynamicTable() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Row> getRows() {
        if (rows == null)
            rows = new ArrayList<>();
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "DynamicTable{" +
                "type='" + type + '\'' +
                ", rows=" + rows +
                '}';
    }
}
