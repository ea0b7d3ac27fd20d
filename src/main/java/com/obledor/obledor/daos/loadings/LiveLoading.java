/*
 * Requests the live URL only to read one response header. The success listener ignores the parsed
 * body. An overridden parseNetworkResponse instead hands the raw NetworkResponse to getLive, which
 * saves the x-wr-geo header value through a new LiveController before normal JSON parsing
 * continues.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.Map;

import org.json.JSONObject;

/**
 * Erbt von BaseLoading.
 */
public class LiveLoading extends BaseLoading {

    public  LiveLoading(Context context, CallbackLoadingListener callbackLoadingListener, String url) {
        super(context, callbackLoadingListener, url);
    }
    /**
     * Constructor without a callback. The success path here never calls one anyway, because the
     * response listener is empty.
     */
    public  LiveLoading(Context context, String url) {
        super(context, url);
    }
    @Override
    public void loadJsonFromAPI() {
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                url, null, listener, errorListener){
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Volley calls parseNetworkResponse on its worker thread before the body is
                // parsed, so the header is saved even when the body is not valid JSON.
                getLive(response);
                return super.parseNetworkResponse(response);
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }
    // Speichert den Geo-Header der Antwort
    private void getLive(NetworkResponse networkResponse) {
        LiveController liveController = new LiveController(context);
        Map<String, String> headers = networkResponse.headers;
        // If the header is absent, get returns null, and that null is what saveGeo receives.
        liveController.saveGeo(headers.get("x-wr-geo"));
    }
}
