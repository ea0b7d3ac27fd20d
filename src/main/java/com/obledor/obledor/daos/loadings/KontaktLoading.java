/*
 * Fetches a list of teaser sections and delivers them wrapped in a Start object. loadJsonFromAPI
 * queues a GET request tagged "kontakt" on the inherited volleySingleton, using the configured
 * timeout. The listener passes the response's result array to BaseTeaserLoading.loadTeaserVideos,
 * which maps the sections and their entries, and the resulting Start goes to the inherited
 * callBack.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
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
 * Dient zum Laden von JsonObject aus Api.
 */
public class KontaktLoading extends BaseLoading {

    public KontaktLoading(Context context, CallbackLoadingListener callbackLoadingListener, String url) {
        super(context, callbackLoadingListener, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Must be assigned before the request below is built, since the request stores this
        // listener reference.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadStartObjectFromApi(response, callBack);
            }
        };
        final int defaultRequest = 0, obleDorRequest = 1;
        // Derzeit wird immer der Standard-Request verwendet
        switch (defaultRequest) {
            case defaultRequest:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                        url, null, listener, errorListener);
                // The tag lets these requests be cancelled as a group through
                // RequestQueue.cancelAll with the same tag.
                jsonObjectRequest.setTag("kontakt");
                // This uses the inherited volleySingleton field instead of calling
                // ObleDorVolleySingleton.getInstance.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(jsonObjectRequest);
                break;
            case obleDorRequest:

                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(com.android.volley.Request.Method.GET,
                        url, null, listener, errorListener);
                obleDorJsonObjectRequest.setTag("kontakt");
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }

    }


    //Konvertiert JSONObject in Start Object
    private void loadStartObjectFromApi(JSONObject response, CallbackLoadingListener<Start> callbackLoadingListener) {
        // A response without a result key gets no callback at all.
        if (response != null && response.has("result")) {
            JSONArray teasersVideos = null;
            try {
                teasersVideos = response.getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If result was not an array, teasersVideos is null here. loadTeaserVideos then
            // returns an empty list, so a Start with no sections is still delivered.
            List<Teasers> teaserseses = BaseTeaserLoading.newInstance().loadTeaserVideos(teasersVideos);

            Start start = new Start();
            start.setTeaserses(teaserseses);
            callbackLoadingListener.onSuccess(start);
        }
    }

}
