/*
 * Loads the A-to-Z programme list, either from JSON held in VideosCache or by a Volley GET, and
 * parses its "result" array into ABisZSendungen groups handed to the callback as an
 * ABisZSendungenBO. Each group carries a letter, a content flag and a list of Sendungen with
 * serial, headline and one chosen image URL. A network response is first saved in the cache under
 * the request URL; with isCache set, it is only saved and the callback is not called. Parsing runs
 * from loadSendungensFromAPI through loadABisZSendungens and loadABisZSendungen down to
 * loadSendungens and loadSendungen.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.daos.caches.VideosCache;
import com.obledor.obledor.objs.ABisZSendungen;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.objs.bos.ABisZSendungenBO;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbisZSendungensLoading extends BaseLoading {
    private VideosCache videosCache;
    /**
     * Affects only the network path: cached JSON found in loadJsonFromAPI is passed to the
     * callback even when this is true.
     */
    private boolean isCache = false;

    public AbisZSendungensLoading(Context context, CallbackLoadingListener callBack, String url, boolean isCache) {
        super(context, callBack, url);
        // Created for every instance, so loadJsonFromAPI always reads the cache before deciding
        // whether to send a request.
        videosCache = new VideosCache(context);
        this.isCache = isCache;
    }

    /**
     * load json data from API
     */
    @Override
    public void loadJsonFromAPI() {
        String json = "";

        if (videosCache != null) {
            json = videosCache.getJson();
        }

        // Non-null cached JSON is parsed directly and no request is sent. If the cached text
        // cannot be parsed, the error is logged and the request is sent instead.
        JSONObject cached = null;
        if (json != null) {
            try {
                cached = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cached != null) {
            loadSendungensFromAPI(cached, callBack);
        } else {
            listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // cache json file
                    if (videosCache != null) {
                        // The response text is stored under the request URL before any parsing, so
                        // it is saved whether or not the callback runs.
                        videosCache.saveCache(url, response.toString());
                    }

                    if (!isCache) {
                        // handle json data from API
                        loadSendungensFromAPI(response, callBack);
                    }
                }
            };

            // Same request and retry setup as ABisZLoading: one retry, timeout from
            // request_time_out, and the constant 0 selects the JsonObjectRequest branch.
            switch (0) {
                case 0:
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                            listener, errorListener);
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
    }

    private void loadSendungensFromAPI(JSONObject response, CallbackLoadingListener<ABisZSendungenBO> callBack) {
        if (response != null) {
            // No "result" key means no callback at all; an unreadable one gives an empty list and
            // a success callback.
            if (response.has("result")) {
                JSONArray result = null;
                try {
                    result = response.getJSONArray("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<ABisZSendungen> abisZSendungenList = loadABisZSendungens(result);
                ABisZSendungenBO abisZSendungenBO = new ABisZSendungenBO(abisZSendungenList);
                callBack.onSuccess(abisZSendungenBO);
            }
        }
    }

    private List<ABisZSendungen> loadABisZSendungens(JSONArray result) {
        List<ABisZSendungen> abisZSendungens = new ArrayList<ABisZSendungen>();

        if (result != null && result.length() > 0) {
            int len = result.length();
            for (int i = 0; i < len; i++) {
                try {
                    // Unlike ABisZLoading, an entry that is not an object is printed and left out,
                    // so this list can be shorter than the array.
                    ABisZSendungen sendungen = loadABisZSendungen(result.getJSONObject(i));
                    abisZSendungens.add(sendungen);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return abisZSendungens;
    }

    private ABisZSendungen loadABisZSendungen(JSONObject object) {
        ABisZSendungen abisZSendungen = new ABisZSendungen();

        if (object == null) {
            return abisZSendungen;
        }

        if (object.has("charIndex")) {
            try {
                abisZSendungen.setCharIndex(object.getString("charIndex"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("hasContent")) {
            try {
                abisZSendungen.setHasContent(object.getBoolean("hasContent"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("content")) {
            JSONArray content = null;

            try {
                content = object.getJSONArray("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Without a readable content array, the group's content stays as ABisZSendungen starts
            // it.
            if (content != null) {
                List<Sendungen> sendungens = loadSendungens(content);
                abisZSendungen.setContent(sendungens);
            }
        }
        return abisZSendungen;
    }

    private List<Sendungen> loadSendungens(JSONArray array) {
        List<Sendungen> sendungens = new ArrayList<Sendungen>();
        // The caller has checked the array for null; entries that are not objects are printed and
        // skipped.
        if (array.length() > 0) {
            for (int j = 0; j < array.length(); j++) {
                try {
                    JSONObject object = array.getJSONObject(j);
                    Sendungen sendungen2 = loadSendungen(object);
                    sendungens.add(sendungen2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return sendungens;
    }

    private Sendungen loadSendungen(JSONObject object) {
        Sendungen sendungen = new Sendungen();

        if (object.has("serial")) {
            try {
                sendungen.setSerial(object.getString("serial"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("imageUrls")) {
            try {

                JSONArray imageUrls = object.getJSONArray("imageUrls");
                // Only the first teaser image is used, and among its variants the last one typed
                // "varm" or "varl" wins because each match overwrites imageUrl.
                List<Image> images = BaseImageLoading.loadTeaserImage(imageUrls);
                if (images != null && !images.isEmpty()) {
                    Image image = images.get(0);
                    List<Variante> variantes = image.getVarianteImageUrls();

                    if (variantes != null && !variantes.isEmpty()) {
                        String imageUrl = null;
                        // Example: variants typed varl then varm give the varm URL, varm then varl
                        // give the varl URL, and a list with neither type leaves imageUrl null,
                        // which is still stored.
                        for (Variante variante : variantes) {
                            if ("varm".equals(variante.getType())) {
                                imageUrl = variante.getUrl();
                            } else if ("varl".equals(variante.getType())) {
                                imageUrl = variante.getUrl();
                            }
                        }
                        // Reached only when the first image has at least one variant; an image
                        // without variants leaves the item's image URL unset.
                        sendungen.setImageUrl(imageUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("headline")) {
            try {
                // The headline field is stored with setLable.
                sendungen.setLable(object.getString("headline"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return sendungen;
    }
}
