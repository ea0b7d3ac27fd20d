/*
 * Fetches a broadcast schedule by GET and converts it into a ProgrammDate holding one ProgrammTime
 * per element of the reply's "result" array. loadJsonFromAPI installs a listener, tags the request
 * "programm" and queues it on the inherited volleySingleton. Parsing runs in three levels:
 * loadProgrammDateFromAPI wraps the list, loadProgrammTime reads each slot's "daytime" and
 * "entries", and loadEntries fills the ProgrammEntry fields one by one. A JSON error in the outer
 * two levels aborts the whole parse and reports null, while an error inside a single entry drops
 * only that field.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.ProgrammDate;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.ProgrammTime;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.widgets.volleys.ObleDorJsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgrammDateLoading extends BaseLoading {

    public ProgrammDateLoading(Context context, CallbackLoadingListener<ProgrammDate> callBack, String url) {
        super(context, callBack, url);
    }

    @Override
    public void loadJsonFromAPI() {
        // Any JSONException from the outer parse is reported as onSuccess(null), so callers must
        // treat a null ProgrammDate as a reply that could not be read.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    loadProgrammDateFromAPI(response, callBack);
                } catch (JSONException e) {
                    callBack.onSuccess(null);
                }
            }
        };

        switch (0) {
            case 0:
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.GET, url, null, listener, errorListener);
                // The "programm" tag lets this request be cancelled as a group through Volley's
                // cancelAll with that tag.
                jsonObjectRequest.setTag("programm");
                // The initial timeout comes from the request_time_out integer resource. Retries
                // and backoff use Volley's defaults.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(context.getResources().getInteger(R.integer.request_time_out),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(jsonObjectRequest);
                break;
            case 1:
                ObleDorJsonObjectRequest obleDorJsonObjectRequest = new ObleDorJsonObjectRequest(
                        Request.Method.GET, url, null, listener, errorListener);
                obleDorJsonObjectRequest.setTag("programm");
                obleDorJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                volleySingleton.addToRequestQueue(obleDorJsonObjectRequest);
                break;
        }

    }

    /**
     * Without a "result" key, no callback fires at all. With the key, even an empty array produces
     * a ProgrammDate with an empty list.
     */
    private void loadProgrammDateFromAPI(JSONObject response, CallbackLoadingListener<ProgrammDate> callBack) throws JSONException {
        if (response.has("result")) {
            JSONArray jsonArray = response.getJSONArray("result");
            ProgrammDate progrmmDate = new ProgrammDate();
            progrmmDate.setProgrammDateTimes(loadProgrammTime(jsonArray));
            callBack.onSuccess(progrmmDate);
        }
    }

    /**
     * Throws on the first element that is not an object, or whose "daytime" or "entries" has the
     * wrong type. That discards every slot parsed so far, and the listener turns it into a null
     * result.
     */
    private List<ProgrammTime> loadProgrammTime(JSONArray jsonArray) throws JSONException {
        List<ProgrammTime> result = new ArrayList<ProgrammTime>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ProgrammTime progrmmDate = new ProgrammTime();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.has("daytime")) {
                    progrmmDate.setDateTime(jsonObject.getString("daytime"));
                }

                if (jsonObject.has("entries")) {
                    progrmmDate.setProgramms(loadEntries(jsonObject.getJSONArray("entries")));
                }

                // A slot without "daytime" or "entries" is still added, with those fields left
                // unset.
                result.add(progrmmDate);
            }
        }
        return result;
    }

    /**
     * Never throws, because each field has its own try, so one bad value leaves just that field
     * unset. An element that is not an object leaves jsonObject null, every check is skipped, and
     * an empty ProgrammEntry is still added. The returned list therefore always has the same
     * length as the array.
     */
    private List<ProgrammEntry> loadEntries(JSONArray jsonArray) {
        List<ProgrammEntry> result = new ArrayList<ProgrammEntry>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ProgrammEntry entry = new ProgrammEntry();

                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null && jsonObject.has("id")) {
                    try {
                        entry.setId(jsonObject.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("headline")) {
                    try {
                        entry.setHeadline(jsonObject.getString("headline"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("subheadline")) {
                    try {
                        entry.setSubHeadline(jsonObject.getString("subheadline"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("referenceDate")) {
                    try {
                        // The reference date is stored as a long read through getLong.
                        entry.setReferenceDate(jsonObject.getLong("referenceDate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("hasVideo")) {
                    try {
                        entry.setHasVideo(jsonObject.getBoolean("hasVideo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("videoAvailableSoon")) {
                    try {
                        entry.setVideoAvailableSoon(jsonObject.getBoolean("videoAvailableSoon"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("isLive")) {
                    try {
                        entry.setIsLive(jsonObject.getBoolean("isLive"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("intermediate")) {
                    try {
                        entry.setIntermediate(jsonObject.getBoolean("intermediate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Unlike the other fields, a failure here logs the whole object under the
                // "teaserImages" tag. It then stores an empty list instead of leaving the field
                // unset.
                if (jsonObject != null && jsonObject.has("teaserImages")) {
                    try {
                        entry.setTeaserImage(BaseImageLoading.loadTeaserImage(jsonObject.getJSONArray("teaserImages")));
                    } catch (JSONException e) {
                        Log.d("teaserImages", jsonObject.toString());
                        entry.setTeaserImage(new ArrayList<>());
                    }
                }

                // Added even when jsonObject was null, which keeps entries aligned with their
                // positions in the array.
                result.add(entry);
            }
        }
        return result;
    }

}
