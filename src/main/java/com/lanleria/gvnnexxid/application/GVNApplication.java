/*
 * Base Application that lazily creates one Volley RequestQueue from the application context and
 * tags each request so that every request with a given tag can be cancelled at once.
 */
package com.lanleria.gvnnexxid.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application of the NexID client: holds the one Volley queue that BaseService sends through.
 */
public class GVNApplication extends Application {
    private RequestQueue mRequestQueue;

    public static GVNApplication getInstance(Context context) {
        // Casting the application context throws ClassCastException if the app's Application is
        // not this class or a subclass.
        return (GVNApplication) context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever added the queue does not exist yet, and this avoids creating one
        // just to cancel nothing.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
