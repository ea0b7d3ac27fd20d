/*
 * Sends one comment through the Retrofit comments service and reports the outcome to a listener.
 * The activity creates it with a document type, an external id and itself as the listener, then
 * calls sendComment with the form texts. Acting as its own Retrofit callback, the manager maps the
 * reply to onCommentSent or onCommentError. onDestroy sets a flag that silences both callbacks for
 * replies that arrive later.
 */
package com.obledor.obledor.v2.ui.comments;

import com.obledor.obledor.v2.data.model.Result;
import com.obledor.obledor.v2.data.network.CommentsOrRatingService;
import com.obledor.obledor.v2.data.network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manager which handles communication between user interface and commentsService
 *
 */

public class CommentsManager implements Callback<Result> {

    private CommentsEventListener listener;
    private CommentsOrRatingService commentsService;
    private String externalId;
    private String documentType;
    /**
     * Set once by onDestroy and never reset; both callbacks check it first.
     */
    private boolean destroyed;


    public CommentsManager(String documentType, String externalId, CommentsEventListener commentsEventListener) {
        this.listener = commentsEventListener;
        this.documentType = documentType;
        this.externalId = externalId;
        this.commentsService = RetrofitProvider.getCommentsService();
    }

    public void onDestroy() {
        destroyed = true;
    }

    /**
     * enqueue returns at once; the request runs asynchronously, and Retrofit later calls
     * onResponse or onFailure on this object.
     */
    public void sendComment(String nickname, String title, String body) {

        Call<Result> call = commentsService.submitComment(documentType, externalId, nickname, title, body);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        if (destroyed) {
            return;
        }
        // Success means a 2xx HTTP status; any other status, such as 400 or 500, counts as an
        // error even though a reply arrived, and the body is not inspected.
        if (response.isSuccessful()) {
            listener.onCommentSent();
        } else {
            listener.onCommentError();
        }
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        if (destroyed) {
            return;
        }
        listener.onCommentError();
    }


    /**
     * Implemented by the activity; unless the manager is destroyed first, one of these two methods
     * is called for each sent comment.
     */
    public interface CommentsEventListener {
        void onCommentSent();

        void onCommentError();
    }
}
