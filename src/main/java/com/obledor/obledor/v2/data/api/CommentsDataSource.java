/*
 * Sets up a Retrofit client for comment requests against the teaser-detail base URL, and keeps the
 * broadcast id and a LiveData for load state next to it.
 */
package com.obledor.obledor.v2.data.api;

import android.arch.lifecycle.MutableLiveData;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.obledor.obledor.utils.configs.UrlConfig;

public class CommentsDataSource {

    private CommentsService commentsService;
    private String bcastId;

    public MutableLiveData loadState;
    
    public static final String BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;
    
    /**
     * Each instance builds its own Retrofit client, and the Gson converter parses JSON response
     * bodies into the service's return types.
     */
    public CommentsDataSource(String bcastId){
        this.bcastId = bcastId;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        commentsService = retrofit.create(CommentsService.class);
        loadState = new MutableLiveData<>();
    }
}
