/*
 * Builds a share image off the main thread and hands it to ShareHelper. onPreExecute runs on the
 * main thread, shows the progress dialog and snapshots the view. createImage, called from
 * doInBackground, stacks the header, the snapshot and the footer into one screen-wide bitmap and
 * writes it as PNG to filePath. onPostExecute shares the file if one was written and dismisses the
 * dialog in every case. Each failure shows the same toast and yields a null file.
 */
package com.daldemex.cws.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.daldemex.cws.views.GeneralProgressDialog;

import java.io.File;
import java.io.FileOutputStream;

final class ShareImageTask extends AsyncTask {
    final GeneralProgressDialog dialog;
    /**
     * Both drawables may be null, but when present they must be BitmapDrawable instances or the
     * cast in createImage throws.
     */
    final Drawable headerDrawable;
    final Drawable footerDrawable;
    final String filePath;
    final View view;
    final Context context;
    final ShareHelper shareHelper;
    // A copy of the view's drawing, taken on the main thread in onPreExecute; null if the view
    // could not be drawn.
    Bitmap content;

    ShareImageTask(GeneralProgressDialog dialog, Drawable headerDrawable, Drawable footerDrawable, String filePath, View view, Context context, ShareHelper shareHelper) {
        this.dialog = dialog;
        this.headerDrawable = headerDrawable;
        this.footerDrawable = footerDrawable;
        this.filePath = filePath;
        this.view = view;
        this.context = context;
        this.shareHelper = shareHelper;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.createImage((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result means nothing was written; shareFile still dismisses the dialog.
        this.shareFile((File)result);

    }

    @Override
    protected void onPreExecute() {
        this.dialog.show();
        // convert the view to a bitmap here, since views may only be touched on the main thread
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // The copy is immutable and separate from the view's cache, so the background thread can
        // draw it after the view changes.
        content = cache == null ? null : cache.copy(cache.getConfig(), false);
    }

    protected File createImage(String... params) {
        File imageFile = null;
        Bitmap header = null;
        if (this.headerDrawable != null) {
            header = ((BitmapDrawable) this.headerDrawable).getBitmap();
        }
        Bitmap footer = null;
        if (this.footerDrawable != null) {
            footer = ((BitmapDrawable) this.footerDrawable).getBitmap();
        }

        File outputFile = new File(filePath);

        // A view with no size has no drawing, so there is nothing to share.
        if (content == null) {
            showShareFailedToast();
            return null;
        }

        // The width is the screen width, so wider parts are clipped on the right and narrower ones
        // leave the rest of their rows blank.
        int imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The height stacks the parts: header 100, content 800 and footer 60 give 960 pixels, with
        // the content drawn at y 100 and the footer at y 900.
        int imageHeight = 0;
        if (header != null) {
            imageHeight += header.getHeight();
        }
        imageHeight += content.getHeight();
        if (footer != null) {
            imageHeight += footer.getHeight();
        }

        Bitmap finalBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(finalBitmap);
        int startY = 0;
        if (header != null) {
            canvas.drawBitmap(header, 0.0F, 0.0F, paint);
            startY += header.getHeight();
        }
        canvas.drawBitmap(content, 0.0F, startY, paint);
        startY += content.getHeight();
        if (footer != null) {
            canvas.drawBitmap(footer, 0.0F, startY, paint);
        }

        if (finalBitmap != null) {
            try {
                // output the bitmap to a file
                FileOutputStream out = new FileOutputStream(outputFile);
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // imageFile is set only after the stream closes, so a failed write returns null
                // and nothing is shared.
                imageFile = outputFile;
            } catch (Exception e) {
                showShareFailedToast();
            }
        } else {
            showShareFailedToast();
        }

        return imageFile;
    }

    // Toasts must be shown on the main thread, not the background worker
    private void showShareFailedToast() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShareImageTask.this.context, "分享失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void shareFile(File imageFile) {
        if (imageFile != null) {
            // This runs from onPostExecute on the main thread, which opens the share panel.
            this.shareHelper.shareImage(imageFile);
        }

        this.dialog.dismiss();
    }
}
