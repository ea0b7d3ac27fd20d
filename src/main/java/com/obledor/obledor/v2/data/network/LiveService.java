/*
 * Retrofit interface that fetches the live listing JSON from two fixed paths under the
 * teaser-detail base: one for the de location and one for the international feed.
 */
package com.obledor.obledor.v2.data.network;

import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.model.LiveJson;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LiveService {
    String BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;

    @GET("index~live_loc-de_countTo-0_countFrom-0.json")
    Call<LiveJson> getLiveJson();

    @GET("index~live_loc-int_countTo-0_countFrom-0.json")
    Call<LiveJson> getInternationalLiveJson();
}
