/*
 * Fetches an alphabetical index from the API with a Volley GET and turns its "result" array into
 * ABisZ entries handed to the callback as an ABisZBO. loadJsonFromAPI sets the inherited listener
 * before building the request, so the response goes through loadABisZFromApi, then loadABisZs for
 * the array and loadAbisZ for each entry. Network errors go to the errorListener inherited from
 * BaseLoading.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.ABisZ;
import com.obledor.obledor.objs.bos.ABisZBO;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABisZLoading extends BaseLoading {

    public ABisZLoading(Context context, CallbackLoadingListener callBack, String url) {
        super(context, callBack, url);
    }

    /**
     * load json data from API
     */
    @Override
    public void loadJsonFromAPI() {

        // The listener must be assigned before the request is built, because the request takes the
        // field's value at that point.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // handle json data from API
                loadABisZFromApi(response, callBack);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                        listener, errorListener);
                // The timeout comes in milliseconds from the request_time_out resource, with one
                // retry and a backoff multiplier of 1, which doubles the timeout for the retry: a
                // 10000 ms setting allows 20000 ms on the second try.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(context.getResources().
                        getInteger(R.integer.request_time_out), 1, 1f));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);
                break;
            case 1:
                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url,
                        null, listener, errorListener);
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().
                        getInteger(R.integer.request_time_out), 1, 1f));
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }

    }

    private void loadABisZFromApi(JSONObject response, CallbackLoadingListener<ABisZBO> callBack) {
        // A null response ends here without calling the callback; so does a response without
        // "result".
        if (response == null) {
            return;
        }

        if (response.has("result")) {
            JSONArray result = null;
            try {
                result = response.getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If "result" is not an array the error is printed and result stays null, which gives
            // an empty list and still a success callback.
            List<ABisZ> abisZsList = loadABisZs(result);
            ABisZBO abisZBO = new ABisZBO(abisZsList);
            callBack.onSuccess(abisZBO);
        }
    }

    private List<ABisZ> loadABisZs(JSONArray result) {
        List<ABisZ> abisZList = new ArrayList<ABisZ>();
        if (result == null) {
            return abisZList;
        }

        int arrayValue = result.length();
        if (arrayValue > 0) {
            for (int i = 0; i < arrayValue; i++) {
                JSONObject object = null;
                try {
                    object = result.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each position yields exactly one entry: a non-object is printed and becomes an
                // empty ABisZ, so a three-element array with a bad middle entry still gives three
                // items.
                ABisZ abisZ = loadAbisZ(object);
                abisZList.add(abisZ);
            }
        }
        return abisZList;
    }

    private ABisZ loadAbisZ(JSONObject object) {
        ABisZ abisZ;

        if (object == null) {
            abisZ = new ABisZ();
            return abisZ;
        }

        // Missing or unreadable fields fall back to an empty charIndex and hasContent false.
        String charIndex = "";
        if (object.has("charIndex")) {
            try {
                charIndex = object.getString("charIndex");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        boolean hasContent = false;
        if (object.has("hasContent")) {
            try {
                hasContent = object.getBoolean("hasContent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        abisZ = new ABisZ(charIndex, hasContent);
        return abisZ;
    }

}
