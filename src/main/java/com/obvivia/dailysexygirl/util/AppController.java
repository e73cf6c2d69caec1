/*
 * Serves as the process-wide Application: onCreate stores the instance in a static field so other
 * code can reach it through getInstance. The Volley RequestQueue and ImageLoader are both built on
 * first request and then reused. getImageLoader calls getRequestQueue, so images and other
 * requests share one queue.
 */
package com.obvivia.dailysexygirl.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application. Holds the app's one Volley RequestQueue and an ImageLoader over it, with a
 * small in-memory bitmap cache.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until the system runs onCreate, the static field is still null and getInstance returns
        // null.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The application context is used, so the queue is tied to the process and not to any
            // one activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Keeps up to 20 decoded bitmaps in memory.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            // The anonymous ImageCache only forwards to the LruCache, keyed by URL. A miss returns
            // null, and the loader then fetches the image over the shared queue.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
