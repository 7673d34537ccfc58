package com.daldemex.commoncomponent.cache;

import android.graphics.Bitmap;
import android.support.v4.k.h;
import android.util.Log;

import com.android.volley.toolbox.l;

/**
 * Bitmap cache for Volley image loading, holding at most 40 MB of pixels.
 */
public class BitmapCache implements l.b {

    /**
     * Lru cache for bitmap, unit is byte
     */
    private h<String, Bitmap> lruCache;

    public BitmapCache() {
        // cache size in megabytes
        int maxMemory = 40;
        // cache size in bytes
        int maxSize = maxMemory * 1024 * 1024;

        lruCache = new LruBitmapCache(this, maxSize);
    }

    @Override
    public Bitmap a(String url) {
    	Log.i("devtag", "get cache " + url );
        return lruCache.a(url);
    }

    @Override
    public void a(String url, Bitmap bitmap) {
    	Log.i("devtag", "add cache " + url );
    	// Null bitmaps are skipped, so the cache never stores a null value.
    	if (bitmap != null)
    		lruCache.a(url, bitmap);
    }
}
