package com.obledor.obledor.objs;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the recommendations POST, serialised with Gson: {"ids": [...]}, the ids of the
 * last viewed entries (newest first).
 */
public class EmpfehlungenParam {

    private List<String> ids;

    public EmpfehlungenParam(List<String> ids) {
        this.ids = ids == null ? new ArrayList<String>() : ids;
    }
}
