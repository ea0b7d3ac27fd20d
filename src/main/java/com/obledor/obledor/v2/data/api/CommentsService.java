/*
 * Declares the paged comments request: bcastId "abc" with page 2 becomes
 * "abc~getComments_page-2.json" under the client's base URL, parsed into a list of Entry.
 */
package com.obledor.obledor.v2.data.api;

import com.obledor.obledor.objs.Entry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CommentsService {
    
    @GET("{bcastId}~getComments_page-{page}.json")
    Call<List<Entry>> getCommentsByPage(@Path("bcastId") String bcastId, @Path("page") int page);
}
