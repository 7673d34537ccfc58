// Stand-in for the Umeng analytics SDK under its obfuscated name (com.umeng.a.g = MobclickAgent): b/a = onResume/onPause, d = start-up call.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class g {

    /** Page resumed. */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    /** Page paused. */
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    /** Called once from Application.onCreate; the stand-in has nothing to set up. */
    public static synchronized void d(Context context) {
    }
}
