/*
 * Retrofit interface that fetches a LiveJson document from a caller-supplied URL, which Retrofit
 * resolves against BASE_URL when it is relative.
 */
package com.obledor.obledor.v2.data.network;

import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.model.LiveJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CheckUrlService {
    String BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;

    @GET
    Call<LiveJson> getBroadcastJson(@Url String url);
}
