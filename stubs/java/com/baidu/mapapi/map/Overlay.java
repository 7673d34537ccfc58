// Stand-in for the Baidu Map SDK (not available here): common base of everything added to a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {

    /** The map showing this overlay; null once it was cleared from the map. */
    BaiduMap map;
    boolean visible = true;
    int zIndex;

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Redraws the map after a change to a shown overlay. */
    void changed() {
        if (map != null) {
            map.invalidate();
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Context context, Paint paint);
}
