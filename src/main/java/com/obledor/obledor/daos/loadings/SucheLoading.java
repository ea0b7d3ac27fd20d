/*
 * Loads a search result as a JSONObject and reports it as a Suche whose entries follow the
 * "result" array. loadJsonFromAPI sets a success listener that calls loadSucheFromAPI and keeps
 * the inherited errorListener unchanged. Each object in "result" becomes one SucheEntry holding
 * its resultCount and the teaser entries that BaseTeaserLoading.loadEntries builds from its
 * "entries" array.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Suche;
import com.obledor.obledor.objs.SucheEntry;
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
 * Lädt ein Suchergebnis ({result:[{resultCount, entries:[entry]}]}) als Suche.
 */
public class SucheLoading extends BaseLoading {

    public SucheLoading(Context context, CallbackLoadingListener<Suche> callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Assigned before the request is built, because the request takes the listener at
        // construction.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadSucheFromAPI(response, callBack);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // Initial timeout in milliseconds from the request_time_out resource, with
                // Volley's default retry count and backoff multiplier.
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
     * A null response produces no callback. Otherwise onSuccess always receives a Suche; without
     * a readable "result" its list is empty, which SucheFragment treats as "nothing found".
     */
    private void loadSucheFromAPI(JSONObject response, CallbackLoadingListener<Suche> callBack) {
        if (response != null) {
            Suche suche = new Suche();
            // A "result" that is not an array throws here; after logging, onSuccess still runs
            // with the Suche as first created.
            if (response.has("result")) {
                try {
                    suche.setEntries(loadSucheEntries(response.getJSONArray("result")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            callBack.onSuccess(suche);
        }
    }

    //Lädt Liste von SucheEntry für JsonArray; Elemente, die keine Objekte sind, werden übersprungen
    private List<SucheEntry> loadSucheEntries(JSONArray jsonArray) {
        List<SucheEntry> sucheEntries = new ArrayList<SucheEntry>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null)
                continue;
            SucheEntry sucheEntry = new SucheEntry();
            // Each key has its own try, so a bad resultCount, e.g. "resultCount":"n/a", does not
            // stop the entries from being read.
            if (jsonObject.has("resultCount")) {
                try {
                    sucheEntry.setResultCount(jsonObject.getInt("resultCount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // If "entries" is not an array, getJSONArray throws and the SucheEntry is still added,
            // only without entries taken from the response.
            if (jsonObject.has("entries")) {
                try {
                    sucheEntry.setEntries(BaseTeaserLoading.newInstance().loadEntries(jsonObject.getJSONArray("entries")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sucheEntries.add(sucheEntry);
        }
        // The list can be empty, e.g. for "result":[] or an array holding no objects.
        return sucheEntries;
    }

}
