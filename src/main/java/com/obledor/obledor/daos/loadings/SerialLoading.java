/*
 * Fetches one series' detail object by GET and maps it into a Serial holding the headline, serial
 * key, teaser images, broadcast times, synopsis and web URL. loadJsonFromAPI queues a request
 * tagged "start" on the inherited volleySingleton, and the listener passes the reply straight to
 * loadSerialObjectFromApi. Each field is parsed in its own try block, so a malformed field is
 * printed and skipped while the rest still load and the callback still fires.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerialLoading extends BaseLoading {

    public SerialLoading(@NonNull Context context, @NonNull CallbackLoadingListener callBack, @NonNull String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Assigned before the request is built, because the request captures the listener's value
        // at construction.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadSerialObjectFromApi(response, callBack);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // The initial timeout comes from the request_time_out integer resource. Retries
                // and backoff use Volley's defaults.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(jsonObjectRequest);
                // The "start" tag lets this request be cancelled through Volley's cancelAll with
                // that tag.
                jsonObjectRequest.setTag("start");
                break;
            case 1:
                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(obleDorJsonObjectRequest);
                obleDorJsonObjectRequest.setTag("start");
                break;
        }
    }

    /**
     * A null reply produces no callback. Any other object always reaches onSuccess, even if it
     * holds none of the expected keys.
     */
    private void loadSerialObjectFromApi(JSONObject jsonObject, CallbackLoadingListener<Serial> callBack) {
        if (jsonObject != null) {
            Serial serial = new Serial();

            if (jsonObject.has("headline")) {
                try {
                    serial.setHeadline(jsonObject.getString("headline"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("serialKey")) {
                try {
                    serial.setSerialKey(jsonObject.getString("serialKey"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("teaserImages")) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("teaserImages");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If teaserImages is not an array, jsonArray is still null here and gives an
                // empty list.
                serial.setTeaserImages(BaseImageLoading.loadTeaserImage(jsonArray));
            }
            // A broadcastTime that is not an array leaves jsonArray null, so count is 0 and an
            // empty list is stored. With an array such as ["20:15","22:00"], the list holds both
            // strings in order. Any element that getString rejects is skipped.
            if (jsonObject.has("broadcastTime")) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("broadcastTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int count = jsonArray != null ? jsonArray.length() : 0;
                List<String> strList = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    try {
                        strList.add(jsonArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                serial.setBroadcastTime(strList);
            }
            if (jsonObject.has("synopsis")) {
                try {
                    serial.setSynopsis(jsonObject.getString("synopsis"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("weburl")) {
                try {
                    serial.setWeburl(jsonObject.getString("weburl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Called once per reply, with whatever fields parsed, so a partly filled Serial is a
            // normal outcome.
            callBack.onSuccess(serial);
        }
    }

}
