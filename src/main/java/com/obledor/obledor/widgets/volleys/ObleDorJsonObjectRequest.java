/*
 * Sends every JSON request built through it with an HTTP Basic Authorization header. Body, parsing
 * and listeners stay with JsonObjectRequest, and getHeaders merges the fixed value from UrlConfig
 * into the superclass headers.
 */
package com.obledor.obledor.widgets.volleys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.utils.configs.UrlConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JsonObjectRequest that sends the staging login (UrlConfig.BASE_HEADER) as an HTTP Basic
 * Authorization header.
 */
public class ObleDorJsonObjectRequest extends JsonObjectRequest {

    public ObleDorJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new HashMap because Volley's base Request returns an empty, unmodifiable
        // map. put then replaces any Authorization entry from the superclass.
        Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
        headers.put("Authorization", "Basic " + UrlConfig.BASE_HEADER);
        return headers;
    }
}
