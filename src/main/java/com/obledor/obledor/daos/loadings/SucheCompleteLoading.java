/*
 * Loads search suggestions as a JSON array and hands them to the callback as one SucheCompleteBO.
 * The request pairs an array listener built here with the inherited errorListener, takes its
 * timeout from the request_time_out resource and goes onto the ObleDorVolleySingleton queue. Each
 * array element that is an object becomes one SucheComplete, in array order.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.SucheComplete;
import com.obledor.obledor.objs.bos.SucheCompleteBO;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erbt von BaseLoading.
 * Lädt die Vorschläge der Suche, ein JsonArray [{name, displayName, resultcount}], als
 * SucheCompleteBO.
 */
public class SucheCompleteLoading extends BaseLoading {

    public SucheCompleteLoading(Context context, CallbackLoadingListener<SucheCompleteBO> callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // The answer is an array, so this loader uses its own array listener instead of the
        // inherited JSONObject listener.
        Response.Listener<JSONArray> arrayListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadSucheCompletesFromAPI(response, callBack);
            }
        };
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, arrayListener, errorListener);
        // Initial timeout in milliseconds from the resource; the retry count and backoff
        // multiplier stay at Volley's defaults.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * A null response produces no callback. Elements that are not objects are skipped; missing
     * keys keep the SucheComplete defaults.
     */
    private void loadSucheCompletesFromAPI(JSONArray response, CallbackLoadingListener<SucheCompleteBO> callBack) {
        if (response == null)
            return;
        ArrayList<SucheComplete> sucheCompletes = new ArrayList<SucheComplete>();
        for (int i = 0; i < response.length(); i++) {
            // optJSONObject returns null for elements that are not objects, so these are skipped
            // instead of failing the whole list.
            JSONObject jsonObject = response.optJSONObject(i);
            if (jsonObject == null)
                continue;
            SucheComplete sucheComplete = new SucheComplete();
            // getInt throws when resultcount cannot be read as a number, e.g.
            // "resultcount":"many"; the exception is only logged, and the entry, with its name and
            // displayName already set, is still added.
            try {
                if (jsonObject.has("name"))
                    sucheComplete.setName(jsonObject.getString("name"));
                if (jsonObject.has("displayName"))
                    sucheComplete.setDisplayName(jsonObject.getString("displayName"));
                if (jsonObject.has("resultcount"))
                    sucheComplete.setResultcount(jsonObject.getInt("resultcount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sucheCompletes.add(sucheComplete);
        }
        // An empty array, or one with no object elements, still reaches the callback, with an
        // empty list.
        callBack.onSuccess(new SucheCompleteBO(sucheCompletes));
    }

}
