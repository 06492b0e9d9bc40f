/*
 * Keeps one Volley RequestQueue in a static field. getInstance creates it from the application
 * context on the first call, and addToRequestQueue adds requests to it.
 */
package in.torvetec.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private static RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        // Using the application context rather than an activity keeps the long-lived queue from
        // holding a screen.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    /**
     * getInstance must have been called first.
     */
    public static <T> void addToRequestQueue(Request<T> req) {
        // Before getInstance has run, mRequestQueue is null and this throws NullPointerException.
        mRequestQueue.add(req);
    }
}
