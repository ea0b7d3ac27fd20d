/*
 * Posts a recommendation request built from an EmpfehlungenParam and turns the first object of the
 * reply's "result" array into a MehrEntries page. loadJsonFromAPI serializes the param with Gson
 * into a JSON body, wires the inherited listener and errorListener into a Volley POST, and queues
 * it on the app's Volley singleton. On reply, loadEntries(JSONObject) picks result[0],
 * loadEntriesResult copies the paging counts, and loadEntries(JSONArray) builds each Entry through
 * BaseTeaserLoading. The callback's onSuccess fires only when that first result object exists, and
 * other replies produce no callback from this class.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.EmpfehlungenParam;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.MehrEntries;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MehrEntriesLoading extends BaseLoading {

    /**
     * Request filter sent as the POST body. It is held from construction until loadJsonFromAPI
     * serializes it.
     */
    private EmpfehlungenParam param;

    public MehrEntriesLoading(Context context, CallbackLoadingListener<MehrEntries> callBack, String url, EmpfehlungenParam param) {
        super(context, callBack, url);
        this.param = param;
    }

    @Override
    public void loadJsonFromAPI() {
        // Assigned before the request is built, because the request receives the listener's
        // current value as a constructor argument. A null response is ignored and no callback
        // runs.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    loadEntries(callBack, response);
                }
            }
        };

        // If the Gson output cannot be parsed back into a JSONObject, params stays null and the
        // request is still queued with that null body.
        JSONObject params = null;
        try {
            params = new JSONObject(new Gson().toJson(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Declares JSON both as an explicit Content-Type header and as the body content type.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }


            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // The initial timeout comes from the request_time_out integer resource. The retry count
        // and backoff multiplier use Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ObleDorVolleySingleton.getInstance(this.context).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Uses only the first object of "result". A missing key, an empty array or a JSON error leaves
     * callBack uncalled, so the caller gets no result from this path.
     */
    private void loadEntries(CallbackLoadingListener<MehrEntries> callBack, JSONObject response) {
        if (response != null) {
            if (response.has("result")) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = response.getJSONArray("result");
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject != null) {
                            callBack.onSuccess(loadEntriesResult(jsonObject));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each paging field is read on its own. A missing or non-integer value leaves that field at
     * the MehrEntries default while the other fields still load. The returned object is never
     * null.
     */
    private MehrEntries loadEntriesResult(JSONObject jsonObject) {
        MehrEntries result = new MehrEntries();
        if (jsonObject != null) {
            if (jsonObject.has("resultCount")) {
                try {
                    result.setResultCount(jsonObject.getInt("resultCount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("pageNumber")) {
                try {
                    result.setPageNumber(jsonObject.getInt("pageNumber"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("pageSize")) {
                try {
                    result.setPageSize(jsonObject.getInt("pageSize"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("entries")) {
                try {
                    result.setEntries(loadEntries(jsonObject.getJSONArray("entries")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * An element that is not a JSON object throws in getJSONObject and is skipped, so the list can
     * be shorter than the array. An empty array gives an empty list.
     */
    private List<Entry> loadEntries(JSONArray jsonArray) {
        List<Entry> result = new ArrayList<Entry>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (jsonArray.getJSONObject(i) != null) {
                        // Each Entry is built by a fresh BaseTeaserLoading instance, the same
                        // parser SendereiheLoading uses.
                        result.add(BaseTeaserLoading.newInstance().loadEntry(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
