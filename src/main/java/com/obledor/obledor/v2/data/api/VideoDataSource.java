/*
 * Fetches one video's detail JSON asynchronously and reports the outcome through a listener. The
 * constructor builds a ShowService, and loadVideo enqueues the request. The callback calls exactly
 * one listener method per request, unless onDestroy has cleared the listener first, in which case
 * the result is dropped.
 */
package com.obledor.obledor.v2.data.api;

import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.model.VideoEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoDataSource {

    private ShowService showService;
    private OnVideoLoadListener loadListener;
    
    public static final String BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;
    
    public VideoDataSource(OnVideoLoadListener loadListener){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        showService = retrofit.create(ShowService.class);
        this.loadListener = loadListener;
    }
    
    /**
     * Clears the listener so that callbacks still in flight find null and report nothing; the
     * request itself is not cancelled.
     */
    public void onDestroy(){
        loadListener = null;
    }
    
    /**
     * Appends "~full.json" to the id, so id "123" requests "123~full.json" under BASE_URL.
     */
    public void loadVideo(String id){
        showService.getVideoEntry(id + "~full.json").enqueue(new Callback<VideoEntry>() {
            @Override
            public void onResponse(Call<VideoEntry> call, Response<VideoEntry> response) {

                // Success needs a 2xx status and a parsed body; anything else, such as a 404 or an
                // empty body, goes to onVideoNotLoaded.
                if (response.isSuccessful() && response.body() != null && loadListener != null){

                    loadListener.onVideoLoaded(response.body()); 

                }else if (loadListener != null){
                    loadListener.onVideoNotLoaded();
                }
            }

            // Network errors and failed conversions are reported the same way as an unusable
            // response.
            @Override
            public void onFailure(Call<VideoEntry> call, Throwable t) {

                if (loadListener != null){
                    loadListener.onVideoNotLoaded();
                }
            }
        });
        
    }

    public interface OnVideoLoadListener{
        
        void onVideoLoaded(VideoEntry video);
        
        void onVideoNotLoaded();
    }
}
