/*
 * Starts an asynchronous screenshot share by picking a cache image path and running a
 * ShareImageTask that combines the header, the view and the footer into that file. Without a path
 * it only logs a warning, and no dialog appears.
 */
package com.daldemex.cws.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.views.GeneralProgressDialog;

public class ShareUtils {
    private static final String TAG = "ShareUtils";

    public static void shareScreenshot(Context context, GeneralProgressDialog dialog, ShareHelper shareHelper,
                                    Drawable headerDrawable, View view, Drawable footerDrawable) {
        String imagePath = DeviceInfo.buildCacheImagePath(context);
        if (imagePath == null) {
            Log.w(TAG, "share failed !");
        } else {
            ShareImageTask shareImageTask = new ShareImageTask(dialog, headerDrawable, footerDrawable, imagePath, view, context, shareHelper);
            // As with any AsyncTask, execute must be called on the main thread.
            shareImageTask.execute(new String[0]);
        }
    }
}
