/*
 * Bitmap helpers that load an image from a content URI scaled to the screen width minus padding,
 * cut a centered square with circular rounding into a new bitmap or onto a given one, and capture
 * what a view draws. The rounding paints an opaque rounded-rectangle mask, then draws the source
 * over it with SRC_IN.
 */
package com.daldemex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.daldemex.cws.R;

import java.io.IOException;
import java.io.InputStream;

public class ScreenShotUtils {

	private static final String LOG_TAG = "ScreenShotUtils";
	
	/**
	 * 加载图片的缩放版本
	 * @param context Context对象
	 * @param bitmapUri 图片的URI
	 * @return 缩放后的图片
	 */
	public static Bitmap loadScaledBitmap(final Context context, final Uri bitmapUri) {
		final ContentResolver resolver = context.getContentResolver();
		Bitmap bitmap=null;
		try (InputStream in = resolver.openInputStream(bitmapUri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			// If the exception comes from closing the stream after decoding, the decoded bitmap is
			// returned unscaled; otherwise this returns null.
			return bitmap;
		}
		// decodeStream yields null when the data is not an image it can decode.
		if (bitmap == null) {
			return null;
		}
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		float padding = context.getResources().getDimension(R.dimen.dline_pic_padding);
		//新图片的宽度就是屏幕宽度减去两边的间距
		float newWidth = screenWidth  - 2 * padding;
		// One factor for both axes keeps the aspect ratio; for example, a 1080 px screen with 20
		// px padding and w of 520 gives 2.0 and a result 1040 px wide.
		float scaleHeight = newWidth/w; 
		float scaleWidth = newWidth/w;
		
	    Matrix matrix = new Matrix(); 
	    matrix.postScale(scaleWidth, scaleHeight); 
	    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	    
	    Log.v(LOG_TAG, "origin bitmap wh is " + w + "x" + h + " ,new wh is " + resizeBmp.getWidth() + "x" + resizeBmp.getHeight());

		return resizeBmp;
	}
	
	
	/**
	 * 对传入的Bitmap位图进行裁剪，使之成为方形的
	 * @param bitmap 原图
	 * @return 裁剪后的方形图
	 */
	public static Bitmap cropToRoundedSquare(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		//矩形的短边就是新图片的宽
		//原图的裁剪区域，新图片区域
		int newSide, cropLeft, cropTop, cropRight, cropBottom, dstLeft, dstTop, dstRight, dstBottom;
		float roundPx;
		// A tall image keeps its top w×w square, and a wide one is cut from the center, so 300×200
		// keeps columns 50 to 250. The radius is half the side after integer division, so the mask
		// is a circle.
		if (w <= h) {
			roundPx = w / 2;

			cropLeft = cropTop = dstLeft = dstTop = 0;
			newSide = dstRight = dstBottom = cropRight = cropBottom = w;

		} else {
			roundPx = h / 2;

			cropLeft = (w - h) / 2;
			cropTop = 0;
			cropRight = w - cropLeft;
			cropBottom = h;

			dstLeft = dstTop = 0;
			newSide = dstRight = dstBottom = h;
		}
		
		Bitmap output = Bitmap.createBitmap(newSide, newSide, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();

		final Rect src = new Rect(cropLeft, cropTop, cropRight, cropBottom);
		final Rect dst = new Rect(dstLeft, dstTop, dstRight, dstBottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor( 0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the mask is opaque, so the corners stay
		// transparent and the mask's own color never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}
	
	
	
	/**
	 * 给定原图，和已经加载好的画布上色，画圆角方形图
	 * @param srcBm 原图
	 * @param dstBitmap 已加载好的画布
	 */
	public static Bitmap drawRoundedSquare(Bitmap srcBm, Bitmap dstBitmap) {
		int w = srcBm.getWidth();
		int h = srcBm.getHeight();
		
		//矩形的短边就是新图片的宽
		//原图的裁剪区域
		int newSide, cropLeft, cropTop, cropRight, cropBottom;
		float roundPx;
		if (w <= h) {
			roundPx = w / 2;

			cropLeft = cropTop = 0;
			newSide = cropRight = cropBottom = w;

		} else {
			roundPx = h / 2;

			cropLeft = (w - h) / 2;
			cropTop = 0;
			cropRight = w - cropLeft;
			cropBottom = h;

			newSide = h;
		}
		
		// dstBitmap must be mutable and at least newSide square, because Canvas rejects an
		// immutable bitmap and the draw targets the top-left corner.
		Canvas canvas = new Canvas(dstBitmap);
		final Paint paint = new Paint();

		final Rect src = new Rect(cropLeft, cropTop, cropRight, cropBottom);
		final Rect dst = new Rect(0, 0, newSide, newSide);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor( 0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(srcBm, src, dst, paint);

		return dstBitmap;
	}
	
	//截屏
	public static Bitmap captureView(View v) {
		if (v == null) {
			return null;
		}
		// A view that has not been measured has zero width or height, which makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		// Shifting by the scroll offset puts the currently visible region at the bitmap's origin.
		canvas.translate(-v.getScrollX(), -v.getScrollY());
		v.draw(canvas);
		return b;
	}
	
}
