// Stand-in for the Umeng analytics SDK (remote service, not available here): page resumes/pauses are neither recorded nor sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static synchronized void onResume(Context context) {
    }

    public static synchronized void onPause(Context context) {
    }

    /** Fetches the online settings, called once from Application.onCreate; the stand-in has none to fetch. */
    public static synchronized void updateOnlineConfig(Context context) {
    }
}
