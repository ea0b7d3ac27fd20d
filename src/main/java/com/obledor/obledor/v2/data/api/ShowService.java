/*
 * Declares two GET requests whose whole relative path comes from one argument and returns a parsed
 * VideoEntry or SeriesCheck. Retrofit URL-encodes @Path values, so a slash in the argument is
 * escaped rather than treated as a separator.
 */
package com.obledor.obledor.v2.data.api;

import com.obledor.obledor.v2.data.model.VideoEntry;
import com.obledor.obledor.v2.data.model.seriesCheck.SeriesCheck;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ShowService {

    @GET("{id}")
    Call<VideoEntry> getVideoEntry(@Path("id") String id);

    @GET("{url}")
    Call<SeriesCheck> getSeriesCheck(@Path("url") String url);
}
