/*
 * Handles Universal Image Loader callbacks for a user icon, writing the result into the ImageView
 * given at construction. On success it shows the bitmap after ScreenShotUtils.cropToRoundedSquare;
 * start and cancel do nothing.
 */
package com.daldemex.cws;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daldemex.utils.ScreenShotUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class UserIconListenerTwo implements ImageLoadingListener {
    final ImageView imageView;

    UserIconListenerTwo(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.imageView.setImageBitmap(ScreenShotUtils.cropToRoundedSquare(bitmap));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure only logs a warning, differing from UserIconListenerOne only by the number 2, so
        // the view keeps its previous image.
        Log.w("Utils", "2 download usericon failed ...");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
