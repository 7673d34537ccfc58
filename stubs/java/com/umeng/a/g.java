// Stand-in for the Umeng analytics SDK under its obfuscated name (com.umeng.a.g = MobclickAgent): b/a = onResume/onPause, d = start-up call.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class g {

    private static Context appContext = null;

    /** Page resumed. */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    /** Page paused. */
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    /** Called once from Application.onCreate; keeps the application context. */
    public static synchronized void d(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }
}
