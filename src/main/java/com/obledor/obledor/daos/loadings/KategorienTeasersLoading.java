/*
 * Fetches a category's teaser entries and delivers them to the inherited callBack as an EntryBO.
 * loadJsonFromAPI wires the response listener and queues a GET request with the configured
 * timeout. The response's entries array is parsed by BaseTeaserLoading.loadEntries, the same Entry
 * mapping that class uses inside teaser sections.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erbt von BaseLoading.
 * Dient zum Laden von JsonObject aus Api.
 */
public class KategorienTeasersLoading extends BaseLoading {
    /**
     * Only stores the arguments in BaseLoading. The request is sent by loadJsonFromAPI.
     */
    public KategorienTeasersLoading(Context context, CallbackLoadingListener callbackLoadingListener, String url) {
        super(context, callbackLoadingListener, url);
    }
    @Override
    public void loadJsonFromAPI() {
        // Set before the request is constructed, since the request captures this listener
        // reference.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadTeasersFromAPI(response, callBack);
            }
        };
        // Only the defaultRequest branch is reached. The obleDorRequest branch differs only in
        // the request class.
        final int defaultRequest = 0, obleDorRequest = 1;
        // Derzeit wird immer der Standard-Request verwendet
        switch (defaultRequest) {
            case defaultRequest:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                        url, null, listener, errorListener);
                // The initial timeout comes from R.integer.request_time_out. Retry count and
                // backoff use Volley's defaults.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
                break;
            case obleDorRequest:

                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(com.android.volley.Request.Method.GET,
                        url, null, listener, errorListener);
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }

    }
    //Konvertiert JSONObject in Liste von Entries
    private void loadTeasersFromAPI(JSONObject response, CallbackLoadingListener<EntryBO> callbackLoadingListener) {
        if (response != null) {
            // Starts as an empty list, so a response without entries, or with a non-array entries
            // value, still yields an EntryBO with zero items.
            List<Entry> entries = new ArrayList<Entry>();
            if (response.has("entries")) {
                try {
                    JSONArray entriesObject = response.getJSONArray("entries");
                    entries = BaseTeaserLoading.newInstance().loadEntries(entriesObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Called for every non-null response, unlike the category loader, which gives no
            // callback when its key is missing.
            callbackLoadingListener.onSuccess(new EntryBO(entries));
        }
    }
}
