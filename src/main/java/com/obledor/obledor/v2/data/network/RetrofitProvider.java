package com.obledor.obledor.v2.data.network;

import com.obledor.obledor.utils.configs.UrlConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the app's one base address, UrlConfig.BASE_LIVE. The services
 * are created once and shared.
 */
public class RetrofitProvider {

    /**
     * The live JSON paths are relative to this directory.
     */
    private static final String LIVE_BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;

    private static LiveService liveService;
    private static CommentsOrRatingService commentsService;

    public static synchronized LiveService getLiveService() {
        if (liveService == null) {
            liveService = buildRetrofit(LIVE_BASE_URL).create(LiveService.class);
        }
        return liveService;
    }

    /**
     * The comment and rating paths start with "/", so they resolve from the root of the host.
     */
    public static synchronized CommentsOrRatingService getCommentsService() {
        if (commentsService == null) {
            commentsService = buildRetrofit(UrlConfig.BASE_LIVE).create(CommentsOrRatingService.class);
        }
        return commentsService;
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
