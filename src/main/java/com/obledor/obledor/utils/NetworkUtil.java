package com.obledor.obledor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Network helpers: the connection type of the device and the HTTP client for downloads.
 */
public class NetworkUtil {

    private Context context;

    private NetworkUtil(Context context) {
        this.context = context;
    }

    public static NetworkUtil newInstance(Context context) {
        return new NetworkUtil(context);
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public boolean checkingWifi() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A client whose network interceptor wraps every response body in a ProgressResponseBody, so
     * the listener hears about each chunk read.
     */
    public static OkHttpClient provideDownloadClient(final ProgressResponseBody.ProgressListener progressListener) {
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();
    }
}
