/*
 * Base for the API loaders: holds the context, request URL and callback, and supplies a shared
 * error listener that shows Volley failures through LoadingError. Subclasses assign listener and
 * send their own request in loadJsonFromAPI.
 */
package com.obledor.obledor.daos.loadings;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obledor.obledor.utils.handlingerror.LoadingError;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;

import org.json.JSONObject;

public abstract class BaseLoading {
    protected ObleDorVolleySingleton volleySingleton;
    protected Response.Listener<JSONObject> listener;
    /**
     * The context and url fields are read when an error arrives, not when this listener is
     * created, so they hold the values the constructor set.
     */
    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LoadingError.with(context, url).showError(error);
        }
    };
    protected DialogBase dialogBase;
    protected Context context;
    protected String url;
    protected CallbackLoadingListener callBack;

    /**
     * Constructor
     *
     * @param context  a context
     * @param callBack a callback listener
     * @param url      a request url
     */
    public BaseLoading(Context context, CallbackLoadingListener callBack, String url) {
        this.context = context;
        this.callBack = callBack;
        volleySingleton = ObleDorVolleySingleton.getInstance(this.context);
        this.url = url;

        if (url != null) {
            Log.i(getClass().getName(), url);
        }
    }

    /**
     * This constructor leaves callBack and volleySingleton null and logs nothing, so it suits only
     * loaders that use neither.
     */
    public BaseLoading(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Load json file from API
     */
    public abstract void loadJsonFromAPI();
}
