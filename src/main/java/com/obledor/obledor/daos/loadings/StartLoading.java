/*
 * Fetches the start page as a JSONObject with Volley and reports either the built Start or null
 * through the callback. loadJsonFromAPI replaces the inherited success listener and wraps the
 * inherited error listener before the request is built. On success the "result" array goes through
 * BaseTeaserLoading, the Start is stamped with the current time and saved to StartCache, and then
 * onSuccess is called.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.daos.caches.StartCache;
import com.obledor.obledor.objs.Start;
import com.obledor.obledor.objs.Teasers;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erbt von BaseLoading.
 * Lädt die Startseite ({result:[{type, sectionHeadline, entries:[entry]}]}) als Start, speichert
 * sie im StartCache und meldet sie dem Callback.
 */
public class StartLoading extends BaseLoading {

    public StartLoading(Context context, CallbackLoadingListener<Start> callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadStartFromApi(response, callBack);
            }
        };
        // A failed load is shown as usual and then reported as null, which ObledorPersistence
        // turns into "start-fail".
        final Response.ErrorListener baseErrorListener = errorListener;
        // The wrapper must be assigned before the request is created, because the request takes
        // the listener object at construction.
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The inherited handling runs first, so the null reaches the callback only after
                // it.
                baseErrorListener.onErrorResponse(error);
                callBack.onSuccess(null);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // The tag marks the request so Volley's RequestQueue.cancelAll can address
                // start-page requests together.
                jsonObjectRequest.setTag("start");
                // DefaultRetryPolicy takes the initial timeout in milliseconds, read here from the
                // request_time_out integer resource; the retry count and backoff multiplier keep
                // Volley's defaults.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(jsonObjectRequest);
                break;
            case 1:
                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                obleDorJsonObjectRequest.setTag("start");
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }
    }

    //Konvertiert JSONObject in Start Object
    private void loadStartFromApi(JSONObject response, CallbackLoadingListener<Start> callbackLoadingListener) {
        // As in KontaktLoading: one Teasers per element of "result", in array order. A response
        // without a readable "result" array is reported as null.
        JSONArray teasersVideos = null;
        // has() avoids the exception for a missing key; a "result" that exists but is not an array
        // still throws, which is caught and leaves teasersVideos null.
        if (response != null && response.has("result")) {
            try {
                teasersVideos = response.getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (teasersVideos == null) {
            callbackLoadingListener.onSuccess(null);
            return;
        }
        List<Teasers> teaserses = BaseTeaserLoading.newInstance().loadTeaserVideos(teasersVideos);

        Start start = new Start();
        start.setTeaserses(teaserses);
        // lastModified is the device time at parsing, not a value from the response.
        start.setLastModified(System.currentTimeMillis());
        // Writing the cache first means StartCache already holds this Start when onSuccess runs.
        StartCache.saveStartToCached(start, context);
        callbackLoadingListener.onSuccess(start);
    }

}
