package com.daldemex.commoncomponent.qrscan.decoding;

import android.os.Handler;
import android.os.Looper;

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

    /**
     * Key name under which a decoded bitmap can be stored in a message bundle.
     */
    public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";

    private final QrCaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    /**
     * @param activity The capture activity.
     * @param decodeFormats The formats that will be decoded.
     * @param characterSet The character set to use when decoding.
     * @param resultPointCallback The callback for result points.
     */
    DecodeThread(QrCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
            ResultPointCallback resultPointCallback) {

        // The latch starts at one and opens once, when run() has published the handler.
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        // Capacity 3 matches the three hint kinds put below.
        hints = new Hashtable<>(3);

        // A null or empty list means "scan everything": 1D, QR and Data Matrix formats together.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // With no CHARACTER_SET hint the decoder uses its own default charset.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    // Blocks until run() has created the handler on this thread's looper.
    Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before the handler is built, because a Handler binds to the
        // calling thread's looper.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Count down only after the field is set, so getHandler() never returns a null handler.
        handlerLatch.countDown();
        // Blocks here and processes decode messages until the looper is quit.
        Looper.loop();
    }

}
