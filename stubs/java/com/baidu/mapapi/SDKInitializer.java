// Stand-in for the Baidu Map SDK (not available here): there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing here, unlike the Baidu Map SDK, which initialises its engine.
     */
    public static void initialize(Context context) {
    }
}
