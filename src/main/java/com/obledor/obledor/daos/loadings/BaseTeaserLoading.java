/*
 * Turns JSON arrays from the API into Teasers sections and Entry items. loadTeaserVideos walks an
 * array of section objects, copies type and sectionHeadline, and passes each section's entries
 * array to loadEntries, which calls loadEntry once per element. Image arrays inside an entry are
 * handed on to BaseImageLoading.loadTeaserImage. Every key is optional. A key that is absent, or
 * that can't be read as the expected type, leaves its setter uncalled, and the JSONException is
 * only printed. The teaser and contact loaders reach this class through newInstance.
 */
package com.obledor.obledor.daos.loadings;

import android.support.annotation.NonNull;

import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Teasers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basisklasse für Videos Api
 */
public class BaseTeaserLoading {

    /**
     * Read only by newInstance. The class has no other fields, so every instance parses in exactly
     * the same way.
     */
    private static BaseTeaserLoading instance = null;

    /**
     * Gibt eine neue Instance von BaseTeaserLoading zurück
     *
     * @return instance
     */
    public static BaseTeaserLoading newInstance() {
        // Returns the stored instance when one is set, otherwise a fresh object. The loader keeps
        // no state between calls, so either gives the same results.
        return instance == null ? new BaseTeaserLoading() : instance;
    }

    /**
     * Lädt eine Liste von Teaser {[header,[object]]} für JsonArray
     *
     * @return Teasers Liste
     */
    public List<Teasers> loadTeaserVideos(JSONArray teasersVideos) {
        // Null or empty input skips the loop and returns this empty list, so the result is never
        // null.
        List<Teasers> teaserseses = new ArrayList<Teasers>();
        if (teasersVideos != null && teasersVideos.length() > 0) {
            for (int k = 0; k < teasersVideos.length(); k++) {
                Teasers teasers = new Teasers();
                JSONObject videoObject = null;
                try {
                    // An element that is not a JSON object throws here and leaves videoObject
                    // null. The checks below then skip every field, but the section is still added
                    // empty. For [ {…}, "x", {…} ] the result has three Teasers, with the middle
                    // one blank.
                    videoObject = teasersVideos.getJSONObject(k);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (videoObject != null && videoObject.has("type")) {
                    try {
                        teasers.setType(videoObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (videoObject != null && videoObject.has("sectionHeadline")) {
                    try {
                        teasers.setSectionHeadline(videoObject.getString("sectionHeadline"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // If entries maps to something that isn't an array, getJSONArray throws and
                // entries stays null. setEntries is then not called for this section.
                if (videoObject != null && videoObject.has("entries")) {
                    JSONArray entries = null;
                    try {
                        entries = videoObject.getJSONArray("entries");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (entries != null) {
                        teasers.setEntries(loadEntries(entries));
                    }
                }
                // Added whether or not any field was set, so the output has exactly one Teasers
                // per input element, in input order.
                teaserseses.add(teasers);
            }
        }
        return teaserseses;
    }

    /**
     * Lädt Liste von {[entry]} für JsonArray.
     * @return Liste von Entry
     */
    public List<Entry> loadEntries(JSONArray entriesVideo) {
        List<Entry> entries = new ArrayList<>();
        // entriesVideo must be non-null, because length() is called on it directly. The callers
        // shown pass either a checked value or the result of getJSONArray, which throws rather
        // than returning null.
        if (entriesVideo.length() > 0) {
            for (int y = 0; y < entriesVideo.length(); y++) {
                JSONObject entryObject = null;
                try {
                    entryObject = entriesVideo.getJSONObject(y);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike loadTeaserVideos, non-object elements are dropped here, so [ {…}, 5 ]
                // gives one Entry, not two.
                if (entryObject != null) {
                    entries.add(loadEntry(entryObject));
                }
            }
        }
        return entries;
    }

    /**
     * Lädt ein Object von Entry für JsonOject
     * @return Entry
     */
    public Entry loadEntry(@NonNull JSONObject object) {
        Entry entry = new Entry();
        // Each key is copied only when present. A value of the wrong type throws inside its own
        // try block, so one bad field does not stop the remaining keys from being read.
        if (object.has("id")) {
            try {
                entry.setId(object.getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("type")) {
            try {
                entry.setType(object.getString("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("subType")) {
            try {
                entry.setSubType(object.getString("subType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("headline")) {
            try {
                entry.setHeadline(object.getString("headline"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (object.has("teaserHeadlineLong")) {
            try {
                entry.setTeaserHeadlineLong(object.getString("teaserHeadlineLong"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("teaserTextLong")) {
            try {
                entry.setTeaserTextLong(object.getString("teaserTextLong"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // teaserImages and imagesUrls go through the same loadTeaserImage conversion but fill two
        // separate Entry properties.
        if (object.has("teaserImages")) {
            JSONArray teaserImages = null;
            try {
                teaserImages = object.getJSONArray("teaserImages");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setImages(BaseImageLoading.loadTeaserImage(teaserImages));
        }
        if (object.has("imagesUrls")) {
            JSONArray imagesUrls = null;
            try {
                imagesUrls = object.getJSONArray("imagesUrls");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setImagesUrls(BaseImageLoading.loadTeaserImage(imagesUrls));
        }
        // videoDuration, firstBroadcastDate, referenceDate, endDate and onlineFirst are read with
        // getLong. A value that can't be read as a number throws, and that field is left unset.
        if (object.has("videoDuration")) {
            try {
                entry.setVideoDuration(object.getLong("videoDuration"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("broadcastingChannel")) {
            try {
                entry.setBroadcastingChannel(object.getString("broadcastingChannel"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("firstBroadcastDate")) {
            try {
                entry.setFirstBroadcastDate(object.getLong("firstBroadcastDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("referenceDate")) {
            try {
                entry.setReferenceDate(object.getLong("referenceDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("endDate")) {
            try {
                entry.setEndDate(object.getLong("endDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("geoblocking")) {
            try {
                entry.setGeoblocking(object.getString("geoblocking"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The JSON key serialProgram is stored through setSerialProgramm. serialProgramName
        // further down is a separate key with its own setter.
        if (object.has("serialProgram")) {
            try {
                entry.setSerialProgramm(object.getString("serialProgram"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("fskRating")) {
            try {
                entry.setFskRating(object.getString("fskRating"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("onlineFirst")) {
            try {
                entry.setOnlineFirst(object.getLong("onlineFirst"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("serialProgramName")) {
            try {
                entry.setSerialProgramName(object.getString("serialProgramName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // videoTeaser is the only field read with getBoolean. A value that isn't a boolean leaves
        // it unset.
        if (object.has("videoTeaser")) {
            try {
                entry.setVideoTeaser(object.getBoolean("videoTeaser"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("weburl")) {
            try {
                entry.setWeburl(object.getString("weburl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returned even if no key matched, so an empty JSON object yields a blank Entry.
        return entry;
    }
}
