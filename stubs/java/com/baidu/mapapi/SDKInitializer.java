// Stand-in for the Baidu Map SDK (not available here): records that the map SDK was initialised.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True once initialize has been called (read by tests). */
    public static boolean isInitialized() {
        return appContext != null;
    }
}
