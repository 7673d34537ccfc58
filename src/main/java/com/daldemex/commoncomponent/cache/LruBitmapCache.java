/*
 * LruCache subclass that weighs each bitmap by its byte count, so the maxSize passed from
 * BitmapCache is a byte budget and least-recently-used bitmaps are evicted until the total fits.
 */
package com.daldemex.commoncomponent.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

class LruBitmapCache extends LruCache<String, Bitmap> {
    
    final BitmapCache owner;

    LruBitmapCache(BitmapCache owner, int maxSize) {

        super(maxSize);

        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // return size of bytes
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        return value.getByteCount();
    }
}
