/*
 * Fetches a list of shows by GET and delivers them wrapped in a SendungenBO. The listener passes
 * the reply to loadSendungensFromAPI with a null starting value, which is replaced only when a
 * "result" array parses. loadSendungens then maps each element through loadSendungen, which copies
 * id, label, serial and key and picks one image URL. The constructor takes a raw callback type, so
 * the compiler does not check the delivered SendungenBO against the listener's type parameter.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.objs.bos.SendungenBO;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendungensLoading extends BaseLoading {

    public SendungensLoading(Context context, CallbackLoadingListener callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The null argument is the fallback result. It is what onSuccess receives when
                // "result" is missing or is not an array.
                loadSendungensFromAPI(response, callBack, null);
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // The initial timeout comes from the request_time_out integer resource. Retries
                // and backoff use Volley's defaults.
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
     * A null reply gives no callback. Otherwise onSuccess always runs, with either the parsed
     * SendungenBO or the null passed in by the listener.
     */
    private void loadSendungensFromAPI(JSONObject jsonObject, CallbackLoadingListener<SendungenBO> callBack, SendungenBO sendungen) {
        if (jsonObject != null) {

            if (jsonObject.has("result")) {
                try {
                    sendungen = new SendungenBO(loadSendungens(jsonObject.getJSONArray("result")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            callBack.onSuccess(sendungen);
        }
    }

    /**
     * Elements that are not objects are skipped. Every other element is added, even if none of its
     * fields were present.
     */
    private List<Sendungen> loadSendungens(JSONArray jsonArray) {
        List<Sendungen> result = new ArrayList<Sendungen>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {

                try {
                    result.add(loadSendungen(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Each field has its own try, so a value of the wrong type leaves only that field unset.
     */
    private Sendungen loadSendungen(JSONObject jsonObject) {
        Sendungen sendungen = new Sendungen();
        if (jsonObject.has("id")) {
            try {
                sendungen.setId(jsonObject.getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("label")) {
            try {
                sendungen.setLable(jsonObject.getString("label"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("serial")) {
            try {
                sendungen.setSerial(jsonObject.getString("serial"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("key")) {
            try {
                sendungen.setKey(jsonObject.getString("key"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only the first image is used. All of its variants are scanned and each "varm" or "varl"
        // overwrites url, so the last such variant in list order wins: for types [varl, varm, xs]
        // the varm URL is kept. If none match, imageUrl is set to null. If the image list or its
        // variant list is empty, imageUrl is not set.
        if (jsonObject.has("imageUrls")) {
            try {
                List<Image> imgList = BaseImageLoading.loadTeaserImage(jsonObject.getJSONArray("imageUrls"));
                if (imgList != null && !imgList.isEmpty()) {
                    List<Variante> varianteImgUrls = imgList.get(0).getVarianteImageUrls();
                    if (varianteImgUrls != null && !varianteImgUrls.isEmpty()) {
                        String url = null;
                        for (Variante varUrl : varianteImgUrls) {
                            if (varUrl.getType().equals("varm")) {
                                url = varUrl.getUrl();
                            } else if (varUrl.getType().equals("varl")) {
                                url = varUrl.getUrl();
                            }
                        }
                        sendungen.setImageUrl(url);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after "label", so when both keys exist the headline value replaces the label.
        if (jsonObject.has("headline")) {
            try {
                sendungen.setLable(jsonObject.getString("headline"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sendungen;
    }

}
