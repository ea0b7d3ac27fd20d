/*
 * Loads one page of a series' entries by GET and reports it as a Sendereihe holding paging counts
 * and a list of Entry objects. loadJsonFromAPI wires the inherited listener into a Volley request
 * queued on the app's singleton, and the listener hands the reply to loadEntriesFromAPI. That
 * method is public, so a caller that already holds a JSONObject can reuse the same parse without a
 * network call. Parsing of each Entry is delegated to BaseTeaserLoading, the same parser
 * MehrEntriesLoading uses.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Sendereihe;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendereiheLoading extends BaseLoading {

    public SendereiheLoading(Context context, CallbackLoadingListener<Sendereihe> callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Assigned before the request is built, since the request takes the listener's value at
        // construction.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadEntriesFromAPI(response, callBack);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // The initial timeout comes from the request_time_out integer resource. Retries
                // and backoff use Volley's defaults.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
                break;
            case 1:
                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }

    }

    /**
     * A null object yields no callback. Any non-null object always reaches onSuccess, even when
     * every field is missing or malformed, in which case the Sendereihe keeps its defaults.
     */
    public void loadEntriesFromAPI(JSONObject jsonObject, CallbackLoadingListener<Sendereihe> callBack) {
        if (jsonObject != null) {
            Sendereihe sendereihe = new Sendereihe();
            if (jsonObject.has("resultCount")) {
                try {
                    sendereihe.setResultCount(jsonObject.getInt("resultCount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("pageNumber")) {
                try {
                    sendereihe.setPageNumber(jsonObject.getInt("pageNumber"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("pageSize")) {
                try {
                    sendereihe.setPageSize(jsonObject.getInt("pageSize"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("entries")) {
                // If "entries" exists but is not an array, entries stays null and setResult(null)
                // is called. If the key is absent, setResult is not called at all.
                List<Entry> entries = null;
                try {
                    entries = loadEntries(jsonObject.getJSONArray("entries"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendereihe.setResult(entries);
            }
            callBack.onSuccess(sendereihe);
        }
    }

    /**
     * Elements that are not objects are skipped after their exception is printed, so the list may
     * be shorter than the array. An empty array gives an empty list.
     */
    private List<Entry> loadEntries(JSONArray jsonArray) {
        List<Entry> result = new ArrayList<Entry>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    result.add(BaseTeaserLoading.newInstance().loadEntry(jsonObject));
                }
            }
        }
        return result;
    }
}
