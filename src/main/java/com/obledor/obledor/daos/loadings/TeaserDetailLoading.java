/*
 * Fetches one video item's detail JSON with Volley and turns it into a TeaserDetail for the
 * inherited callback. The response goes to loadDetailTeaserVideoFromAPI, which parses it with
 * loadEntry and either reports success at once or, when the item names another broadcast id, calls
 * loadShowJson to fetch that broadcast and merge its related content into the item first. The
 * fields teaserDetail and originalEntry carry the partial result from the first response to the
 * second. The private load helpers walk the nested JSON, reading optional keys and skipping values
 * of the wrong type. A failed first request reports null.
 */
package com.obledor.obledor.daos.loadings;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.objs.Asset;
import com.obledor.obledor.objs.AssetUrl;
import com.obledor.obledor.objs.CopyText;
import com.obledor.obledor.objs.DynamicTable;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Geo;
import com.obledor.obledor.objs.Group;
import com.obledor.obledor.objs.RelatedContent;
import com.obledor.obledor.objs.ReplayMap;
import com.obledor.obledor.objs.Row;
import com.obledor.obledor.objs.Subtitles;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.utils.helpers.PlayerHelper;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation to load the Teaserdetails and parsing the json Data for TeaserDetails from the Sophora API
 */
public class TeaserDetailLoading extends BaseLoading {
    /**
     * Host screen for this load. It owns the dialog shown after a 404, and it receives
     * onBackPressed when the user confirms that dialog.
     */
    private Activity activity;
    /**
     * May be null, because the constructor does not mark it NonNull. When it is null,
     * errorListener skips the playlist and history cleanup and the dialog, but still reports a
     * null result.
     */
    private TeaserDetailController teaserDetailController;
    /**
     * Result under construction. A new object is created for each first-level response, and it is
     * delivered either directly or after the broadcast merge in loadShowJson.
     */
    private TeaserDetail teaserDetail;
    /**
     * Entry parsed from the requested item. It is kept in a field because loadShowJson's listener
     * runs later, on the second response, and must read the item's ids and append the broadcast's
     * related content to it.
     */
    private Entry originalEntry;

    /**
     * Only HTTP 404 removes the video and shows a dialog. Every error, including timeouts and no
     * connection, is then reported to callBack as null.
     */
    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        // Handles failures of the first request only. The broadcast request in loadShowJson has
        // its own handler and never reaches this one.
        @Override
        public void onErrorResponse(VolleyError error) {
            // On 404 the video is gone: remove it from playlist and history and
            // show a dialog whose "OK" button leaves the screen
            if (teaserDetailController != null && error.networkResponse != null &&
                    error.networkResponse.statusCode == 404) {
                // The id comes from the inherited url field, which is the address of the failed
                // request, because no entry was parsed on this path.
                String videoId = PlayerHelper.getSophoraIdFromUrl(url);
                teaserDetailController.removeFromPlaylist(videoId);
                teaserDetailController.removeFromHistory(videoId);

                // Any exception thrown while building or showing the dialog is swallowed. The
                // playlist and history removal above therefore stands, and the null result below
                // is still delivered.
                try {
                    new AlertDialog.Builder(activity, R.style.ObleDorTheme_Dialog)
                            .setTitle(R.string.video_removed_title)
                            .setMessage(R.string.video_removed_message)
                            .setIcon(R.drawable.ic_error)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the dialog leaves the screen whose item no longer
                                    // exists on the server.
                                    activity.onBackPressed();
                                }
                            })
                            .show();
                } catch (Exception ex) {}
            }
            // Reached on every error, after the 404 branch if it ran. Callers must treat a null
            // TeaserDetail as a failed load, because no other failure signal is sent.
            callBack.onSuccess(null);
        }
    };

    /**
     * The activity, callback and url are passed to the superclass, which provides the context,
     * callBack and url fields used below. The controller is the only argument allowed to be null.
     */
    public TeaserDetailLoading(TeaserDetailController teaserDetailController, @NonNull Activity activity, @NonNull CallbackLoadingListener callBackLoadingListener,  @NonNull String url) {
        super(activity, callBackLoadingListener, url);
        this.activity = activity;
        this.teaserDetailController = teaserDetailController;
    }

    /**
     * Only queues the first request. Parsing and the callback happen later, in the response or
     * error listener, when Volley delivers the result.
     */
    @Override
    public void loadJsonFromAPI() {
        // Assigned to the inherited listener field, which loadShowJson later overwrites with its
        // own listener. The request built below keeps the reference it was given at construction,
        // so that later overwrite does not redirect this request.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectContnet) {
                // Passes the inherited callBack and url fields, so the result reaches the listener
                // supplied at construction, and teaserDetail records the item's own address.
                loadDetailTeaserVideoFromAPI(jsonObjectContnet, callBack, url);
            }
        };

        switch (0) {
            case 0:
                // GET with no body. A reply that is not a JSON object arrives at errorListener as
                // a parse error without a network response, so it is reported as null without the
                // 404 cleanup. The retry policy uses the integer resource request_time_out as the
                // initial timeout in milliseconds, with Volley's default of one retry and a
                // backoff multiplier of 1. Each retry therefore doubles the timeout: a 10000 ms
                // setting would allow one retry at 20000 ms.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // Set request timeout for Volley
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Access the RequestQueue through your singleton class.
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
                break;

            case 1:
                ObleDorJsonObjectRequest obleDorJsObjRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                // Set request timeout for Volley
                obleDorJsObjRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Access the RequestQueue through your singleton class.
                ObleDorVolleySingleton.getInstance(context).addToRequestQueue(obleDorJsObjRequest);
                break;
        }

    }

    /**
     * Loads the broadcast entry that the episode points to and merges its related content into the
     * episode before reporting success. The parameter url shadows the field url, and errorListener
     * reads the field. If this request fails, the episode parsed first is delivered without the
     * broadcast's related content.
     */
    private void loadShowJson(String url) {

            // Replaces the inherited listener field. The first request already holds its own
            // listener, so only the broadcast request below uses this one.
            listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObjectContnet) {

                    // Parses the broadcast document with the same loadEntry used for the item,
                    // then copies the item's broadcast id onto it.
                    Entry e = loadEntry(jsonObjectContnet);
                    e.setBroadcastId(originalEntry.getBroadcastId());
                    // broadExId is copied only when the item has one. A null on the item leaves
                    // whatever value the broadcast response set.
                    if(originalEntry.getBroadExId() != null) {
                        e.setBroadExId(originalEntry.getBroadExId());
                    }
                    List<RelatedContent> episodesContent = e.getRelatedContent();
                    List<RelatedContent> originalEntryContent = originalEntry.getRelatedContent();
                    // Keyed by related-content type. The map decides which types already exist,
                    // and LinkedHashMap keeps them in insertion order. The item's own lists are
                    // entered first, so for a type that appears on both sides, the item's list is
                    // kept.
                    Map<String, RelatedContent> seriesUrlMap = new LinkedHashMap<>();
                    for(RelatedContent content : originalEntryContent) {
                        seriesUrlMap.put(content.getType(), content);
                        Log.d("content seriesUrlMap", content.getType());
                    }

                    // Appends each broadcast list whose type is not yet present, and records that
                    // type, so among several broadcast lists of the same type only the first is
                    // added. Example: item types A, B and broadcast types B, C, C give A, B, C,
                    // holding the first C list.
                    for(RelatedContent content : episodesContent) {
                        if(seriesUrlMap.get(content.getType()) == null) {
                            originalEntryContent.add(content);
                            seriesUrlMap.put(content.getType(), content);
                        }
                    }
                    originalEntry.setRelatedContent(originalEntryContent);
                    // teaserDetail already holds originalEntry from the first response. Setting it
                    // again before onSuccess makes the delivered detail carry the entry with the
                    // merged related content.
                    teaserDetail.setEntry(originalEntry);
                    // Success report for the broadcast path when the second request succeeds. The
                    // error handler below is the only other report on this path, so each load ends
                    // with exactly one onSuccess call.
                    callBack.onSuccess(teaserDetail);
                }
            };

            // A failed broadcast request is not an error for the caller. The item parsed from the
            // first response is delivered without the broadcast's lists, and the 404 cleanup in
            // errorListener does not run for this request.
            Response.ErrorListener showErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callBack.onSuccess(teaserDetail);
                }
            };

            switch (0) {
                case 0:
                    // Same timeout and retry policy as the first request. It is sent to the
                    // broadcast URL passed in as the parameter and uses showErrorListener.
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, showErrorListener);
                    // Set request timeout for Volley
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Access the RequestQueue through your singleton class.
                    ObleDorVolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
                    break;

                case 1:
                    ObleDorJsonObjectRequest obleDorJsObjRequest = new ObleDorJsonObjectRequest(Request.Method.GET, url, null, listener, showErrorListener);
                    // Set request timeout for Volley
                    obleDorJsObjRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Access the RequestQueue through your singleton class.
                    ObleDorVolleySingleton.getInstance(context).addToRequestQueue(obleDorJsObjRequest);
                    break;
            }



    }


    /**
     * We are writing the Data which is loaded from the API into teaserDetail. We first write
     * the Data for the Entry Part with the loadEntry
     */
    private void loadDetailTeaserVideoFromAPI(@NonNull JSONObject jsonObjectContnet, @NonNull CallbackLoadingListener<TeaserDetail> callBack, @NonNull String url) {

        // A new TeaserDetail per response, so running the load again replaces the previous result
        // and originalEntry instead of adding to them.
        teaserDetail = new TeaserDetail();
        teaserDetail.setEntry(loadEntry(jsonObjectContnet));
        // Stores the parameter url, which loadJsonFromAPI fills from the url field. It stays the
        // item's address even when the broadcast is fetched afterwards.
        teaserDetail.setUrl(url);
        // Must be set before loadShowJson is called, because the broadcast listener reads
        // originalEntry when the second response arrives.
        originalEntry = teaserDetail.getEntry();
        // The broadcast is fetched only when the item names a non-empty broadcast id that differs
        // from its own id. An item that is its own broadcast, or has an empty broadcast id, is
        // reported at once.
        if(!originalEntry.getBroadcastId().isEmpty() && !originalEntry.getId().equals(originalEntry.getBroadcastId())) {
            Log.d("TeaserDetailsLoading", url);
            // Builds the broadcast address by swapping the item id for the broadcast id inside the
            // item URL. replaceAll treats the id as a regular expression and replaces every match.
            // Example: a URL ending in /ep42, with id ep42 and broadcast id show7, becomes one
            // ending in /show7.
            String broadCastUrl = url.replaceAll(originalEntry.getId(), originalEntry.getBroadcastId());
            loadShowJson(broadCastUrl);
        } else {
            // No second request on this path, so the callback receives the item exactly as
            // loadEntry parsed it.
            callBack.onSuccess(teaserDetail);
        }

    }

    /**
     * With this Helper-method we are parsing all the data for an Entry and call some
     * other functions if there are objects in there.
     */
    private Entry loadEntry(JSONObject jsonObject) {
        // Starts from a default Entry. Every key below is optional, so an absent key leaves that
        // field at the Entry default. A value of the wrong JSON type is logged and skipped without
        // stopping the rest of the parse.
        Entry entry = new Entry();

        if (jsonObject.has("id")) {
            try {
                entry.setId(jsonObject.getString("id"));
            } catch (JSONException e) {
                Log.d("json exception", "1");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("broadId")) {
            try {
                // The JSON key is broadId, but the value is stored as the broadcast id that
                // loadDetailTeaserVideoFromAPI compares with the item id.
                entry.setBroadcastId(jsonObject.getString("broadId"));
            } catch (JSONException e) {
                Log.d("json exception", "2");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("broadExId")) {
            try {
                entry.setBroadExId(jsonObject.getString("broadExId"));
            } catch (JSONException e) {
                Log.d("json exception", "2");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("externalId")) {
            try {
                entry.setExternalId(jsonObject.getString("externalId"));
            } catch (JSONException e) {
                Log.d("json exception", "3");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("type")) {
            try {
                entry.setType(jsonObject.getString("type"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("headline")) {
            try {
                entry.setHeadline(jsonObject.getString("headline"));
            } catch (JSONException e) {
                Log.d("json exception", "5");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("teaserHeadlineLong")) {
            try {
                entry.setTeaserHeadlineLong(jsonObject.getString("teaserHeadlineLong"));
            } catch (JSONException e) {
                Log.d("json exception", "6");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("teaserTextLong")) {
            try {
                entry.setTeaserTextLong(jsonObject.getString("teaserTextLong"));
            } catch (JSONException e) {
                Log.d("json exception", "7");
                Log.d("json exception", "8");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("teaserImages")) {
            try {
                // Parsed by the static helper BaseImageLoading.loadTeaserImage, the same call that
                // copy-text images use below.
                entry.setImages(BaseImageLoading.loadTeaserImage(jsonObject.getJSONArray("teaserImages")));
            } catch (JSONException e) {
                Log.d("json exception", "9");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("fskRating")) {
            try {
                entry.setFskRating(jsonObject.getString("fskRating"));
            } catch (JSONException e) {
                Log.d("json exception", "10");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("videoDuration")) {
            try {
                // Read with getLong, so a number with a fraction is truncated rather than
                // rejected. The same applies to the date fields that follow.
                entry.setVideoDuration(jsonObject.getLong("videoDuration"));
            } catch (JSONException e) {
                Log.d("json exception", "11");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("endDate")) {
            try {
                entry.setEndDate(jsonObject.getLong("endDate"));
            } catch (JSONException e) {
                Log.d("json exception", "12");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("broadcastingChannel")) {
            try {
                entry.setBroadcastingChannel(jsonObject.getString("broadcastingChannel"));
            } catch (JSONException e) {
                Log.d("json exception", "13");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("firstBroadcastDate")) {
            try {
                entry.setFirstBroadcastDate(jsonObject.getLong("firstBroadcastDate"));
            } catch (JSONException e) {
                Log.d("json exception", "14");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("referenceDate")) {
            try {
                entry.setReferenceDate(jsonObject.getLong("referenceDate"));
            } catch (JSONException e) {
                Log.d("json exception", "15");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("replayMap")) {
            try {
                // replayMap is an array, and each element becomes one ReplayMap in the same order.
                entry.setReplayMaps(loadReplayMap(jsonObject.getJSONArray("replayMap")));
            } catch (JSONException e) {
                Log.d("json exception", "16");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("copytext")) {
            try {
                entry.setCopytext(loadCopyTexts(jsonObject.getJSONArray("copytext")));
            } catch (JSONException e) {
                Log.d("json exception", "17");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("dynamicTable")) {
            try {
                entry.setDynamicTables(loadDynamicTables(jsonObject.getJSONArray("dynamicTable")));
            } catch (JSONException e) {
                Log.d("json exception", "18");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("relatedContent")) {
            try {
                // These lists carry the type keys that loadShowJson merges on when a broadcast is
                // fetched.
                entry.setRelatedContent(loadRelatedContents(jsonObject.getJSONArray("relatedContent")));
            } catch (JSONException e) {
                Log.d("json exception", "19");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("tvTip")) {
            try {
                entry.setTvTip(jsonObject.getBoolean("tvTip"));
            } catch (JSONException e) {
                Log.d("json exception", "20");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("serialProgram")) {
            try {
                // serialProgram sets the serial program name here and setSerialProgramm further
                // down. A serialProgramName key read later in this method overwrites the name set
                // here, so that key wins when both keys are present.
                entry.setSerialProgramName(jsonObject.getString("serialProgram"));
            } catch (JSONException e) {
                Log.d("json exception", "21");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("producingBroadcastingAgency")) {
            try {
                entry.setProducingBroadcastingAgency(loadProducingBroadcastingAgencys(jsonObject.getJSONArray("producingBroadcastingAgency")));
            } catch (JSONException e) {
                Log.d("json exception", "22");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("broadcastAttributes")) {
            try {
                entry.setBroadcastAttributes(loadBroadcastAttributes(jsonObject.getJSONArray("broadcastAttributes")));
            } catch (JSONException e) {
                Log.d("json exception", "23");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("rateable")) {
            try {
                entry.setRateable(jsonObject.getBoolean("rateable"));
            } catch (JSONException e) {
                Log.d("json exception", "24");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("commentable")) {
            try {
                entry.setCommentable(jsonObject.getBoolean("commentable"));
            } catch (JSONException e) {
                Log.d("json exception", "25");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("ratingAverage")) {
            try {
                // The double is narrowed to float, so very precise values lose digits: 3.14159265
                // becomes about 3.1415927.
                entry.setRatingAverage((float) jsonObject.getDouble("ratingAverage"));
            } catch (JSONException e) {
                Log.d("json exception", "26");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("wordsForTagCloud")) {
            try {
                entry.setWordsForTagCloud(loadWordForTagCloud(jsonObject.getJSONArray("wordsForTagCloud")));
            } catch (JSONException e) {
                Log.d("json exception", "27");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("assets")) {
            try {
                // Calls the array overload of loadAssets, which drops elements that are not JSON
                // objects.
                entry.setAssets(loadAssets(jsonObject.getJSONArray("assets")));
            } catch (JSONException e) {
                Log.d("json exception", "28");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("subtitles")) {
            try {
                // Unlike most nested keys in this method, subtitles holds a single JSON object
                // rather than an array.
                entry.setSubtitles(loadSubtitles(jsonObject.getJSONObject("subtitles")));
            } catch (JSONException e) {
                Log.d("json exception", "2");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("serialProgram")) {
            try {
                entry.setSerialProgramm(jsonObject.getString("serialProgram"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("onlineFirst")) {
            try {
                entry.setOnlineFirst(jsonObject.getLong("onlineFirst"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("serialProgramName")) {
            try {
                // Runs after the serialProgram read above, so when both keys exist, this value is
                // the one kept as the serial program name.
                entry.setSerialProgramName(jsonObject.getString("serialProgramName"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("weburl")) {
            try {
                entry.setWeburl(jsonObject.getString("weburl"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }

        if (jsonObject.has("previewImagesVttUrl")) {
            try {
                entry.setPreviewImagesVttUrl(jsonObject.getString("previewImagesVttUrl"));
            } catch (JSONException e) {
                Log.d("json exception", "4");
                e.printStackTrace();
            }
        }else{
            // When the preview-images URL is absent, the code only logs. The Entry keeps its
            // default for that field.
            Log.d("preview images url", "false");

        }

        return entry;
    }

    private List<ReplayMap> loadReplayMap(JSONArray jSONArray) {
        // One ReplayMap per array element, in array order. An element that is not a JSON object
        // still adds an empty ReplayMap, so the result is always as long as the array.
        List<ReplayMap> maps = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {
                ReplayMap map = new ReplayMap();

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null && jsonObject.has("startTime")) {
                    try {
                        // startTime and endTime are stored as the longs sent by the API. No unit
                        // conversion happens here.
                        map.setStartTime(jsonObject.getLong("startTime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("endTime")) {
                    try {
                        map.setEndTime(jsonObject.getLong("endTime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("station")) {
                    try {
                        map.setStation(jsonObject.getString("station"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("firstRun")) {
                    try {
                        // The three flags are read independently. A missing or non-boolean flag
                        // keeps the ReplayMap default.
                        map.setFirstRun(jsonObject.getBoolean("firstRun"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("rerun")) {
                    try {
                        map.setRerun(jsonObject.getBoolean("rerun"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("intermediate")) {
                    try {
                        map.setIntermediate(jsonObject.getBoolean("intermediate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                maps.add(map);
            }
        }

        return maps;
    }

    private List<Group> loadGroups(JSONArray jSONArray) {
        List<Group> groups = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {
                Group group = new Group();

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null && jsonObject.has("id")) {
                    try {
                        group.setId(jsonObject.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("type")) {
                    try {
                        group.setType(jsonObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("headline")) {
                    try {
                        group.setHeadline(jsonObject.getString("headline"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("teaserHeadlineLong")) {
                    try {
                        group.setTeaserHeadlineLong(jsonObject.getString("teaserHeadlineLong"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("teaserTextLong")) {
                    try {
                        group.setTeaserTextLong(jsonObject.getString("teaserTextLong"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("teaserImages")) {
                    try {
                        group.setImages(BaseImageLoading.loadTeaserImage(jsonObject.getJSONArray("teaserImages")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("geo")) {
                    try {
                        group.setGeo(loadGeo(jsonObject.getJSONObject("geo")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                groups.add(group);
            }

        }

        return groups;
    }

    private Geo loadGeo(JSONObject jsonObject) {
        Geo geo = new Geo();

        if (jsonObject.has("city")) {
            try {
                geo.setCity(jsonObject.getString("city"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has("latitude")) {
            try {
                geo.setLatitude((float) jsonObject.getDouble("latitude"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has("longitude")) {
            try {
                geo.setLongitude((float) jsonObject.getDouble("longitude"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return geo;
    }

    private List<CopyText> loadCopyTexts(JSONArray jSONArray) {
        // Follows the same rule as loadReplayMap: one CopyText per element, left blank when the
        // element is not an object, so the list length matches the array.
        List<CopyText> copytexts = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CopyText copyText = new CopyText();

                if (jsonObject != null && jsonObject.has("type")) {
                    try {
                        copyText.setType(jsonObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("text")) {
                    try {
                        copyText.setText(jsonObject.getString("text"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("imageUrls")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("imageUrls");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Copy-text images use the same image parser as the entry's teaserImages.
                    copyText.setImages(BaseImageLoading.loadTeaserImage(jsonArray));
                }

                copytexts.add(copyText);
            }

        }

        return copytexts;
    }

    private List<DynamicTable> loadDynamicTables(JSONArray jSONArray) {
        // One DynamicTable per element, left blank when the element is not an object, so the list
        // length matches the array.
        List<DynamicTable> dynamicTables = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {
                DynamicTable dynamicTable = new DynamicTable();

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null && jsonObject.has("type")) {
                    try {
                        dynamicTable.setType(jsonObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("rows")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("rows");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If rows is present but not an array, jsonArray stays null, and loadRows
                    // turns that null into an empty list.
                    dynamicTable.setRows(loadRows(jsonArray));
                }

                dynamicTables.add(dynamicTable);
            }

        }

        return dynamicTables;
    }

    private List<Row> loadRows(JSONArray jSONArray) {
        List<Row> rows = new ArrayList<>();

        // Accepts null, which loadDynamicTables passes when rows is not an array. Null and an
        // empty array both give an empty list.
        if (jSONArray != null && jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {
                Row row = new Row();

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // key and value are read with getString, so both are stored as strings whatever
                // JSON type the API used.
                if (jsonObject != null && jsonObject.has("key")) {
                    try {
                        row.setKey(jsonObject.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("value")) {
                    try {
                        row.setValue(jsonObject.getString("value"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                rows.add(row);
            }

        }

        return rows;
    }

    private List<RelatedContent> loadRelatedContents(JSONArray jSONArray) {
        // Each element becomes one RelatedContent, left blank when the element is not an object.
        // The type read here is the key that loadShowJson uses to decide whether a broadcast list
        // is appended.
        List<RelatedContent> relatedContents = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RelatedContent relatedContent = new RelatedContent();

                if (jsonObject != null && jsonObject.has("type")) {
                    try {
                        relatedContent.setType(jsonObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("title")) {
                    try {
                        relatedContent.setTitle(jsonObject.getString("title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("entries")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("entries");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // entries that are present but not an array arrive as null, and
                    // loadEntriesRelatedContent turns that into an empty list.
                    relatedContent.setEntries(loadEntriesRelatedContent(jsonArray));
                }

                relatedContents.add(relatedContent);
            }

        }

        return relatedContents;
    }

    private List<Entry> loadEntriesRelatedContent(JSONArray jSONArray) {
        List<Entry> list = new ArrayList<>();

        // Null and empty both yield an empty list. Elements that are not objects are skipped, so
        // this list can be shorter than the array, unlike the replay-map and copy-text lists.
        if (jSONArray != null && jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    // Each entry inside a related-content list is parsed by BaseTeaserLoading's
                    // loadEntry, not by this class's loadEntry, through a new instance per
                    // element. Nested entries therefore do not recurse into this class's
                    // relatedContent handling.
                    BaseTeaserLoading baseTeaserLoading = BaseTeaserLoading.newInstance();
                    list.add(baseTeaserLoading.loadEntry(jsonObject));
                }
            }

        }

        return list;
    }

    private List<String> loadProducingBroadcastingAgencys(JSONArray jSONArray) {
        // Each element is read with getString. An element that getString cannot read is skipped,
        // so the list can be shorter than the array, and the order of the rest is kept.
        List<String> stringList = new ArrayList<String>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                try {
                    stringList.add(jSONArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        return stringList;
    }


    private List<String> loadBroadcastAttributes(JSONArray jSONArray) {
        // Same reading and skipping rule as loadProducingBroadcastingAgencys, applied to the
        // broadcast attribute strings.
        List<String> stringList = new ArrayList<String>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                try {
                    stringList.add(jSONArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        return stringList;
    }


    private List<String> loadWordForTagCloud(JSONArray jSONArray) {
        // Same reading and skipping rule as loadProducingBroadcastingAgencys, applied to the
        // tag-cloud words.
        List<String> stringList = new ArrayList<String>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                try {
                    stringList.add(jSONArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        return stringList;
    }

    private List<Asset> loadAssets(JSONArray jSONArray) {
        // Elements that are not JSON objects raise an exception, which is caught, and the element
        // is skipped. The asset list can therefore be shorter than the array.
        List<Asset> assets = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                try {
                    assets.add(loadAssets(jSONArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return assets;
    }

    private Asset loadAssets(JSONObject jSONObject) {
        Asset asset = new Asset();

        // With the null check, this overload returns an Asset with all defaults instead of failing
        // when given null.
        if (jSONObject != null) {

            if (jSONObject.has("id")) {
                try {
                    asset.setId(jSONObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jSONObject.has("trackVersion")) {
                try {
                    asset.setTrackVersion(jSONObject.getString("trackVersion"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jSONObject.has("type")) {
                try {
                    asset.setType(jSONObject.getString("type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jSONObject.has("urls")) {
                try {
                    // Each asset's urls array is parsed by loadUrls, which follows the same skip
                    // rule as the array overload above.
                    asset.setUrls(loadUrls(jSONObject.getJSONArray("urls")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return asset;
    }

    private List<AssetUrl> loadUrls(JSONArray jSONArray) {
        // A non-object element raises an exception inside the loop and is skipped. The remaining
        // URLs keep their array order.
        List<AssetUrl> assets = new ArrayList<>();

        if (jSONArray.length() > 0) {

            for (int i = 0; i < jSONArray.length(); i++) {

                try {
                    assets.add(loadUrl(jSONArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return assets;
    }

    private AssetUrl loadUrl(JSONObject jSONObject) {
        AssetUrl assetUrl = new AssetUrl();

        // A null object yields an AssetUrl whose fields all keep their defaults.
        if (jSONObject != null) {

            if (jSONObject.has("termId")) {
                try {
                    assetUrl.setTermId(jSONObject.getString("termId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jSONObject.has("url")) {
                try {
                    assetUrl.setUrl(jSONObject.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jSONObject.has("preferred")) {
                try {
                    // A missing or non-boolean preferred flag keeps the AssetUrl default. This
                    // method never chooses between URLs.
                    assetUrl.setPreferred(jSONObject.getBoolean("preferred"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return assetUrl;
    }

    private Subtitles loadSubtitles(JSONObject jsonObject) {
        // Each of the three subtitle formats is optional and is stored as the string the API
        // sends. This method fetches nothing.
        Subtitles subtitles = new Subtitles();

        if (jsonObject.has("subtitleWebVTT")) {
            try {
                subtitles.setSubtitleWebVTT(jsonObject.getString("subtitleWebVTT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has("subtitleWebVTTNoColors")) {
            try {
                subtitles.setSubtitleWebVTTNoColors(jsonObject.getString("subtitleWebVTTNoColors"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has("subtitleSrt")) {
            try {
                subtitles.setSubtitleSrt(jsonObject.getString("subtitleSrt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return subtitles;
    }
}
