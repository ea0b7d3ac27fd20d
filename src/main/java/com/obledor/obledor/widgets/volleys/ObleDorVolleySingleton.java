package com.obledor.obledor.widgets.volleys;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app. The queue is built on the application context,
 * so it outlives the activity that asked for it first.
 */
public class ObleDorVolleySingleton {

    private static ObleDorVolleySingleton instance;
    private RequestQueue requestQueue;

    private ObleDorVolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized ObleDorVolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new ObleDorVolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
