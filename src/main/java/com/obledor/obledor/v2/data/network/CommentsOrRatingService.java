/*
 * Retrofit interface that posts user comments and ratings as form-encoded fields to two endpoints
 * under the live base URL; each call returns a Result body.
 */
package com.obledor.obledor.v2.data.network;

import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.model.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentsOrRatingService {
    String BASE_URL = UrlConfig.BASE_LIVE;

    /**
     * Each parameter becomes one form field. The endpoint path starts with a slash, so it resolves
     * from the host root and ignores any path in BASE_URL.
     */
    @FormUrlEncoded
    @POST("/system/usercontent/submitComment.jsp")
    Call<Result> submitComment(@Field("documentType") String type, @Field("externalId") String id,
                               @Field("username") String username,  @Field("headline") String headline,
                               @Field("content") String content);

    /**
     * Uses the same form encoding as submitComment. The rating value is sent as a string, so
     * callers format numeric ratings themselves.
     */
    @FormUrlEncoded
    @POST("/system/usercontent/submitRating.jsp")
    Call<Result> submitRating(@Field("documentType") String type,
                              @Field("serialProgram") String program,
                              @Field("externalId") String id, @Field("value") String value);
}
