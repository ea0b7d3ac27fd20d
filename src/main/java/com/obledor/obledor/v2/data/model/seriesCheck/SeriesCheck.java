package com.obledor.obledor.v2.data.model.seriesCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson root of a series-check response: {"result": [Result]}. The list stays null when the JSON
 * has no result key.
 */
public class SeriesCheck {

    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }
}
