/*
 * Lazily builds one shared image loader, so every screen that asks for it shares one request queue
 * and one bitmap cache.
 */
package com.dorvivio.android.font.bel.round.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the process, on the application context, and one ImageLoader over
 * it that keeps the last few thumbnails in memory.
 */
public class VolleySingleton {
    /**
     * LruCache here has no sizeOf override, so each bitmap counts as one and the cache holds up to
     * twenty thumbnails whatever their byte size.
     */
    private static final int CACHED_IMAGES = 20;
    private static VolleySingleton instance;

    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // The application context keeps the long-lived queue from holding on to the activity that
        // first asked.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(CACHED_IMAGES);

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

    /**
     * Synchronized so two first callers can't build two queues; only the first caller's context is
     * used, and later ones are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
