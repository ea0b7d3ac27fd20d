/*
 * Process-wide holder of the current live stream (URLs, title and image), backed by a
 * SharedPreferences cache. refresh asks LiveController to refresh and then has LiveRefresher fetch
 * the live JSON, which calls back onLiveRefresh or onRefreshFailed. On success the Video is
 * cached, read back through loadFromCache and pushed to every registered listener. On failure,
 * listeners are notified only once the last sync is more than 30 minutes old. The stream URL
 * getters read the cache directly and fall back to built-in URLs when nothing is stored.
 */
package com.obledor.obledor.v2.data.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.v2.data.model.video.Video;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveProvider implements LiveRefresher.OnLiveRefreshListener {

    //caches live url and more, immutable
    public static final String CACHE_LIVEDATA = "livedata";
    public static final String CACHE_TITLE = "title";
    public static final String CACHE_IMAGE = "image";
    public static final String CACHE_LIVE_STREAM_URL = "livestream_url";
    public static final String CACHE_LIVE_STREAM_URL_UT = "livestream_url_ut";
    public static final String CACHE_LIVE_STREAM_URL_INT = "livestream_url_int";
    public static final String CACHE_LAST_SYNC = "last_sync";

    /**
     * Built-in stream URLs, used whenever the cache has no value for the matching key, for example
     * before the first successful refresh.
     */
    public static final String STREAM_URL_FALLBACK = "https://derste247livede.akamaized.net/hls/live/658317/obledor_de/master.m3u8";
    public static final String STREAM_UT_URL_FALLBACK = "https://derste247liveut.akamaized.net/hls/live/662734/obledor_ut_de/master.m3u8";
    public static final String STREAM_INT_URL_FALLBACK = "https://derste247liveint.akamaized.net/hls/live/662735/obledor_int/master.m3u8";

    /**
     * Track version values; LiveJson compares against the same strings written as literals.
     */
    public static final String LIVESTREAM_ASSET_DEFAULT_TRACK = "tv_version";
    public static final String LIVESTREAM_ASSET_SUBTITLES_TRACK = "subtitles";


    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static LiveProvider instance;

    private List<OnLiveRefreshListener> listeners;
    private LiveController controller;
    private LiveRefresher refresher;
    private SharedPreferences sharedPreferences;

    private Video liveVideo;

    /**
     * The outer null check skips locking once the instance exists, and the inner one stops two
     * threads that both saw null from building two providers. Only the first caller's context is
     * used; contexts passed later are ignored.
     */
    public static LiveProvider getInstance(Context context){
        if (instance == null){

            synchronized (LiveProvider.class){
                if (instance == null){
                    instance = new LiveProvider(context);
                }
            }
        }

        return instance;
    }

    /**
     * Package-private, so code outside the package goes through getInstance. The controller must
     * be created before loadFromCache runs, because loadFromCache calls isInternational, which
     * reads the controller.
     */
    LiveProvider(Context context){
        sharedPreferences = context.getSharedPreferences(CACHE_LIVEDATA, Context.MODE_PRIVATE);
        listeners = new ArrayList<>();
        controller = new LiveController(context);
        refresher = new LiveRefresher(this);
        liveVideo = loadFromCache();
    }

    public boolean isInternational(){
        return controller.isInternational();
    }

    public String getSubtitlesUrl(){
        return sharedPreferences.getString(CACHE_LIVE_STREAM_URL_UT, STREAM_UT_URL_FALLBACK);
    }

    /**
     * The controller decides between the international and the domestic cached URL, each with its
     * own built-in fallback.
     */
    public String getStreamUrl(){

        return isInternational() ? sharedPreferences.getString(CACHE_LIVE_STREAM_URL_INT, STREAM_INT_URL_FALLBACK) : sharedPreferences.getString(CACHE_LIVE_STREAM_URL, STREAM_URL_FALLBACK);
    }

    /**
     * Listeners sit in a plain ArrayList: one added twice is notified twice, and remove drops only
     * one occurrence.
     */
    public void addOnLiveRefreshListener(OnLiveRefreshListener listener){
        listeners.add(listener);
    }

    public void removeOnLiveRefreshListener(OnLiveRefreshListener listener){
        listeners.remove(listener);
    }

    /**
     * Returns a new Video constructed from the held one, not the held instance itself.
     */
    public Video getLiveVideo(){
        return  new Video(liveVideo);
    }

    /**
     * controller.refresh runs before isInternational is read for the refresher, which uses that
     * flag to choose between the international and domestic JSON endpoints.
     */
    public void refresh(){
        controller.refresh();
        refresher.refresh(isInternational());
    }

    /**
     * The argument, not the controller, decides the result: the largest long for domestic, and the
     * smallest long plus one for international.
     */
    public long getLiveOffset(boolean isInternational){
        return isInternational ? -9223372036854775807L : Long.MAX_VALUE;
    }

    /**
     * Clears only title, image and last-sync time; cached stream URLs stay. With last sync at 0,
     * every later failed refresh counts as expired.
     */
    public void invalidateCache(){

        sharedPreferences.edit()
                .putString(CACHE_IMAGE, "")
                .putString(CACHE_TITLE, "")
                .putLong(CACHE_LAST_SYNC, 0)
                .apply();
    }

    @Override
    public void onLiveRefresh(Video liveVideo) {

        // Caches first and then reloads, so listeners see the cache's view. Empty incoming URLs
        // keep the earlier cached values or the fallbacks, and only the URLs for the current mode
        // are filled in.
        cacheLiveVideo(liveVideo);

        this.liveVideo = loadFromCache();

        for (OnLiveRefreshListener listener : listeners){
            listener.onLiveRefreshed(this.liveVideo);
        }
    }

    @Override
    public void onRefreshFailed() {
        // cached show data expires 30 minutes after the last successful sync
        if (sharedPreferences.getLong(CACHE_LAST_SYNC, 0) + 1800000L < Calendar.getInstance().getTimeInMillis()){
            // Example: with the last sync at 10:00, a failure at 10:31 is past 1,800,000 ms, so
            // image and title are cleared and listeners get a Video carrying only stream URLs. A
            // failure at 10:20 changes nothing.
            invalidateCache();
            this.liveVideo = loadFromCache();
            for (OnLiveRefreshListener listener : listeners){
                listener.onLiveRefreshed(this.liveVideo);
            }
        }
    }

    private Video loadFromCache(){
        
        // International mode sets only the stream URL, while domestic mode also sets the subtitle
        // URL; missing image and title become empty strings.
        Video video = new Video();

        if (isInternational()){
            //loads the stream url for international stream
            video.setUrl(sharedPreferences.getString(CACHE_LIVE_STREAM_URL_INT, STREAM_INT_URL_FALLBACK));
            
        }else {
            //loads subtitle url
            video.setSubtitlesUrl(sharedPreferences.getString(CACHE_LIVE_STREAM_URL_UT, STREAM_UT_URL_FALLBACK));
            //loads stream url for de stream
            video.setUrl(sharedPreferences.getString(CACHE_LIVE_STREAM_URL,STREAM_URL_FALLBACK));
        }

        //loads image and title (of the current live show)
        video.setImageUrl(sharedPreferences.getString(CACHE_IMAGE, ""));
        video.setTitle(sharedPreferences.getString(CACHE_TITLE, ""));
        
        return video;
    }

    /**
     * Title, image and sync time are always overwritten. Each stream URL is written only when
     * non-empty, so a reply missing one keeps the previous value. The international key takes the
     * ad URL, which LiveJson.toVideo fills with the same default URL as the main one.
     */
    private void cacheLiveVideo(Video video){

        SharedPreferences.Editor editor = sharedPreferences.edit()
                .putString(CACHE_IMAGE, video.getImageUrl())
                .putString(CACHE_TITLE, video.getTitle())
                .putLong(CACHE_LAST_SYNC, Calendar.getInstance().getTimeInMillis());

        //caches stream url for international stream
        if (!video.getAdUrl().isEmpty()) editor.putString(CACHE_LIVE_STREAM_URL_INT, video.getAdUrl());
        //caches stream url for de stream
        if (!video.getUrl().isEmpty()) editor.putString(CACHE_LIVE_STREAM_URL, video.getUrl());
        //caches subtitle url
        if (!video.getSubtitlesUrl().isEmpty()) editor.putString(CACHE_LIVE_STREAM_URL_UT, video.getSubtitlesUrl());

        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the loadFromCache that follows already sees the new values.
        editor.apply();
    }

    public interface OnLiveRefreshListener{
        void onLiveRefreshed(Video video);
    }
}
