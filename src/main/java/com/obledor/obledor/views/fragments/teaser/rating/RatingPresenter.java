/*
 * Sends a rating to the comments-or-rating service and reports the outcome to a listener. rate()
 * enqueues an asynchronous Retrofit call with this presenter as its callback, so each call ends in
 * exactly one of onRatingSuccess or onRatingFailed.
 */
package com.obledor.obledor.views.fragments.teaser.rating;

import com.obledor.obledor.v2.data.model.Result;
import com.obledor.obledor.v2.data.network.CommentsOrRatingService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingPresenter implements Callback<Result> {
    private CommentsOrRatingService service;
    private OnRatingEventListener eventListener;

    public RatingPresenter(OnRatingEventListener eventListener, CommentsOrRatingService service) {
        this.service = service;
        this.eventListener = eventListener;
    }

    public void rate(RatingRequest ratingRequest) {
        Call<Result> call = service.submitRating(ratingRequest.getDocumentType(),
                ratingRequest.getSerialProgram(),
                ratingRequest.getExternalId(),
                ratingRequest.getValue());
        // enqueue runs the request off the calling thread, and on Android Retrofit delivers the
        // callback on the main thread by default.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        // Only a 2xx status counts as success, and the response body is never read.
        if (response.isSuccessful()) {
            eventListener.onRatingSuccess();
        } else
            eventListener.onRatingFailed();
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        // A network or conversion error reaches the listener the same way as a non-2xx response.
        eventListener.onRatingFailed();
    }

    public interface OnRatingEventListener {
        void onRatingSuccess();

        void onRatingFailed();
    }

}
