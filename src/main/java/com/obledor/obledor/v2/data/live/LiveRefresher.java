/*
 * Fetches the live JSON through the shared LiveService and turns the reply into a Video for its
 * listener. refresh chooses the international or domestic endpoint and enqueues the call with this
 * object as callback. When a listener is set, each reply ends in exactly one call to onLiveRefresh
 * or onRefreshFailed.
 */
package com.obledor.obledor.v2.data.live;

import android.util.Log;

import com.obledor.obledor.v2.data.model.LiveJson;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.network.LiveService;
import com.obledor.obledor.v2.data.network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveRefresher implements Callback<LiveJson> {

    private LiveService service;
    private OnLiveRefreshListener listener;

    public LiveRefresher(OnLiveRefreshListener listener){
        this.listener = listener;
        service = RetrofitProvider.getLiveService();
    }

    public void refresh(boolean isInternational){

        if (isInternational){
            Log.d("live stream", "int json");
            service.getInternationalLiveJson().enqueue(this);
        }else {
            Log.d("live stream", "de json");
            service.getLiveJson().enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<LiveJson> call, Response<LiveJson> response) {
        // getLiveShow returns an empty LiveShow rather than null when no show is listed, so any
        // 2xx reply with a body is converted, even one with no current show.
        if (response.isSuccessful() && response.body() != null && response.body().getLiveShow() != null && listener != null){

            LiveJson json = response.body();

            listener.onLiveRefresh(json.toVideo());
        }else {
            if (listener != null) listener.onRefreshFailed();
        }
    }

    @Override
    public void onFailure(Call<LiveJson> call, Throwable t) {
        // Network or parsing errors are reported the same way as an unusable reply.
        if (listener != null) listener.onRefreshFailed();
    }

    public interface OnLiveRefreshListener{
        void onLiveRefresh(Video video);
        void onRefreshFailed();
    }
}
