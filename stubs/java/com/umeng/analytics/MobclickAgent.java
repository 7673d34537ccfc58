// Stand-in for the Umeng analytics SDK (remote service, not available here): counts page resumes/pauses locally, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int resumeCount = 0;
    private static int pauseCount = 0;
    private static String currentPage = null;
    private static String lastPage = null;

    public static synchronized void onResume(Context context) {
        resumeCount++;
        currentPage = context.getClass().getName();
        lastPage = currentPage;
    }

    public static synchronized void onPause(Context context) {
        pauseCount++;
        if (context.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public static synchronized int getResumeCount() {
        return resumeCount;
    }

    public static synchronized int getPauseCount() {
        return pauseCount;
    }

    /** The page resumed and not yet paused, or null. */
    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    /** The page resumed most recently. */
    public static synchronized String getLastPage() {
        return lastPage;
    }
}
