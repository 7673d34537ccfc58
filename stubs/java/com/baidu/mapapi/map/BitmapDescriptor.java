// Stand-in for the Baidu Map SDK (not available here): an image for markers and info windows,
// either a drawable resource (decoded when first drawn) or a ready bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;
    private boolean decodeTried;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The bitmap, or null for a resource image not drawn yet. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 for an image made from a view (read by tests). */
    public int getResourceId() {
        return resourceId;
    }

    /** Decodes the resource on first use; null if it is missing or not a bitmap resource. */
    Bitmap load(Context context) {
        if (bitmap == null && resourceId != 0 && !decodeTried) {
            decodeTried = true;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } catch (Resources.NotFoundException e) {
                // Android's decodeResource answers null here; Robolectric's throws instead.
                bitmap = null;
            }
        }
        return bitmap;
    }
}
