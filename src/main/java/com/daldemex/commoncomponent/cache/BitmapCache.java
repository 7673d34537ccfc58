/*
 * Backs Volley's ImageLoader with an in-memory LRU cache keyed by URL, sized in bytes through
 * LruBitmapCache so the limit caps bitmap memory rather than entry count.
 */
package com.daldemex.commoncomponent.cache;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    /**
     * Lru cache for bitmap, unit is byte
     */
    private LruCache<String, Bitmap> lruCache;

    public BitmapCache() {
        // cache size in megabytes
        int maxMegabytes = 40;
        // cache size in bytes
        int maxSize = maxMegabytes * 1024 * 1024;

        lruCache = new LruBitmapCache(this, maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
    	Log.i("devtag", "get cache " + url );
        return lruCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
    	Log.i("devtag", "add cache " + url );
    	// Null bitmaps are skipped because LruCache.put rejects null values.
    	if (bitmap != null)
    		lruCache.put(url, bitmap);
    }
}
