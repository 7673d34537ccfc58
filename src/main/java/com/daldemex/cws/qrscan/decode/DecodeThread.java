/*
 * Runs barcode decoding on its own looper thread. The constructor packs the accepted formats, an
 * optional character set and the result point callback into a hints table. run() builds a
 * DecodeHandler from the activity and those hints on this thread, and getHandler() blocks other
 * threads until that handler exists.
 */
package com.daldemex.cws.qrscan.decode;

import android.os.Handler;
import android.os.Looper;

import com.daldemex.commoncomponent.qrscan.decoding.DecodeFormatManager;
import com.daldemex.commoncomponent.qrscan.decoding.DecodeHandler;
import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */

final class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP = "barcode_bitmap";
	private final QrCaptureActivity captureActivity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	/**
	 * Released once in run(), after the handler is assigned, so callers of getHandler() wait for
	 * it.
	 */
	private final CountDownLatch handlerReady;

	DecodeThread(QrCaptureActivity captureActivity,
			Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {

		this.captureActivity = captureActivity;
		handlerReady = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// A null or empty list falls back to the union of one-dimensional, QR Code and Data Matrix
		// formats.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
		}

		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultPointCallback);
	}

	Handler getHandler() {
		try {
			// If the wait is interrupted it ends early, and the current value of handler, possibly
			// still null, is returned.
			handlerReady.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(captureActivity, hints);
		handlerReady.countDown();
		Looper.loop();
	}

}
