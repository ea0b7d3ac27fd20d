/*
 * Retrofit interface that fetches a WebVTT thumbnails file as text from a caller-given URL.
 */
package com.obledor.obledor.v2.data.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WebvttThumbnailsService {

    @GET
    Call<String> getThumbnailsVtt(@Url String url);
}
