/*
 * Fetches one page of comments and delivers it as a Kommentare object holding page counts and
 * comment entries. loadJsonFromAPI queues a plain GET JsonObjectRequest with the configured
 * timeout. The listener runs loadKommentareFromAPI, which maps the top-level object and then each
 * element of entries through this class's own loadEntries and loadEntry. Those methods read
 * username, content, timestamp and headline, a different set of fields from
 * BaseTeaserLoading.loadEntry, though both fill Entry objects.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kommentare;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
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
public class KommentarLoading extends BaseLoading {

    public KommentarLoading(Context context, CallbackLoadingListener callbackLoadingListener, String url) {
        super(context, callbackLoadingListener, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Assigned before the request is built, because the JsonObjectRequest constructor takes
        // the listener reference.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadKommentareFromAPI(response, callBack);
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                url, null, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing starts the request. Errors reach the inherited errorListener, and only
        // successful responses reach the listener above.
        ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    //Konvertiert JSONObject in Kommentare
    private void loadKommentareFromAPI(JSONObject response, CallbackLoadingListener<Kommentare> callbackLoadingListener) {
        // Any non-null response reaches onSuccess, even one with none of the expected keys. In
        // that case the Kommentare only has the values it was constructed with.
        if (response != null) {
            Kommentare kommentare = null;
            kommentare = loadKommentare(response);
            callbackLoadingListener.onSuccess(kommentare);
        }
    }

    //Lädt ein einzelne Object von kommentare für JsonObject
    private Kommentare loadKommentare(@NonNull JSONObject kommentareObject) {
        Kommentare kommentare = new Kommentare();
        // noOfPages, noOfResults and currentPage are read with getInt. A missing or non-numeric
        // value leaves that count unset, while the other counts are still read.
        if (kommentareObject.has("noOfPages")) {
            try {
                kommentare.setNoOfPages(kommentareObject.getInt("noOfPages"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (kommentareObject.has("noOfResults")) {
            try {
                kommentare.setNoOfResults(kommentareObject.getInt("noOfResults"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (kommentareObject.has("currentPage")) {
            try {
                kommentare.setCurrentPage(kommentareObject.getInt("currentPage"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (kommentareObject.has("entries")) {
            try {
                // If entries is not an array, the exception skips setEntries. If it is an array,
                // the list may still be shorter than it, because loadEntries drops non-object
                // elements.
                kommentare.setEntries(loadEntries(kommentareObject.getJSONArray("entries")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return kommentare;
    }

    //Lädt eine Liste von Entry für JsonArray
    private List<Entry> loadEntries(@NonNull JSONArray entriesObject) {
        List<Entry> entries = new ArrayList<>();
        if (entriesObject.length() > 0) {
            for (int k = 0; k < entriesObject.length(); k++) {
                try {
                    // getJSONObject throws for a non-object element before add is reached, so that
                    // element is skipped.
                    entries.add(loadEntry(entriesObject.getJSONObject(k)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return entries;
    }

    //Lädt ein Object von Entry für JsonObject
    private Entry loadEntry(@NonNull JSONObject entryObject) {
        Entry entry = new Entry();
        if (entryObject.has("username")) {
            try {
                entry.setUsername(entryObject.getString("username"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (entryObject.has("content")) {
            try {
                entry.setContent(entryObject.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (entryObject.has("timestamp")) {
            try {
                // The timestamp is read as a number and stored as its decimal string, so 42
                // becomes "42". A value that can't be read as a long leaves the timestamp unset.
                entry.setTimestamp(String.valueOf(entryObject.getLong("timestamp")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (entryObject.has("headline")) {
            try {
                entry.setHeadline(entryObject.getString("headline"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entry;
    }
}
