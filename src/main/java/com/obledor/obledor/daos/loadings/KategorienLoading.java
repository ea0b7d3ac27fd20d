/*
 * Fetches a category list from the API and delivers it to the inherited callBack as a
 * KategorienBO. loadJsonFromAPI stores a response listener in the inherited listener field, builds
 * a GET request for url, and queues it on ObleDorVolleySingleton. Failures go to the inherited
 * errorListener. On success, each element of the response's result array becomes a Kategorien
 * holding a key, a headline and teaser images.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.bos.KategorienBO;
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
public class KategorienLoading extends BaseLoading {

    /**
     * Hands all three arguments to BaseLoading. Nothing is requested until loadJsonFromAPI is
     * called.
     */
    public KategorienLoading(Context context, CallbackLoadingListener callbackLoadingListener, String url) {
        super(context, callbackLoadingListener, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // The listener must be assigned first, because the request constructors below take the
        // current listener reference when they are built.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadKategorienFromAPI(response, callBack);
            }
        };
        final int defaultRequest = 0, obleDorRequest = 1;
        // Derzeit wird immer der Standard-Request verwendet
        switch (defaultRequest) {
            case defaultRequest:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                        url, null, listener, errorListener);
                // The resource value becomes the initial timeout in milliseconds. It is combined
                // with Volley's default retry count and backoff multiplier.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Adding the request to the queue is what starts it. The listener runs later, once
                // Volley delivers the parsed response.
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
                break;
            // Same GET, timeout and retry settings as the default branch, but built with
            // ObleDorJsonObjectRequest.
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
    //Konvertiert JSONObject in Liste von Kategorien
    private void loadKategorienFromAPI(JSONObject response, CallbackLoadingListener<KategorienBO> callbackLoadingListener) {
        // Without a result key nothing is delivered: onSuccess is not called, and the caller gets
        // no callback for this response.
        if (response != null && response.has("result")) {
            KategorienBO kategorienBO = null;
            try {
                // If result is not an array, getJSONArray throws and kategorienBO stays null.
                // onSuccess below is still called, with null.
                kategorienBO = new KategorienBO(loadKategoriens(response.getJSONArray("result")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackLoadingListener.onSuccess(kategorienBO);
        }
    }

    //Lädt Liste von Kategorien für JsonArray
    private List<Kategorien> loadKategoriens(JSONArray jsonArray) {
        List<Kategorien> kategorienList = new ArrayList<Kategorien>();
        if (jsonArray.length() > 0) {
            for (int k = 0; k < jsonArray.length(); k++) {
                try {
                    // An element that is not an object throws before add, so it is skipped rather
                    // than stored as an empty Kategorien.
                    kategorienList.add(loadKategorien(jsonArray.getJSONObject(k)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return kategorienList;
    }

    //Lädt einzelne Object von Kategorien für JsonObject
    private Kategorien loadKategorien(JSONObject kategorienObject) {
        Kategorien kategorien = new Kategorien();
        if (kategorienObject != null) {
            if (kategorienObject.has("key")) {
                try {
                    kategorien.setKey(kategorienObject.getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (kategorienObject.has("headline")) {
                try {
                    kategorien.setHeadline(kategorienObject.getString("headline"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (kategorienObject.has("teaserImages")) {
                try {
                    // A teaserImages value that isn't an array throws here and leaves the images
                    // unset. The key and headline already read are kept.
                    kategorien.setImages(BaseImageLoading.loadTeaserImage(kategorienObject.getJSONArray("teaserImages")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return kategorien;
    }

}
