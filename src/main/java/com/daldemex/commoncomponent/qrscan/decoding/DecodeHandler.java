/*
 * Decodes camera frames on the decode thread and reports each outcome to the capture handler on
 * the UI thread. A decode message carries the frame bytes in obj and its width and height in arg1
 * and arg2, as CameraManager's frame callback sends them. Each frame yields exactly one success or
 * failure message, which the capture handler answers by stopping or by asking for the next frame.
 * A quit message ends this thread's message loop.
 */
package com.daldemex.commoncomponent.qrscan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.commoncomponent.qrscan.camera.CameraManager;
import com.daldemex.cws.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Lives on the decode thread: decodes one preview frame per decode message and reports the
 * outcome to the activity's capture handler.
 */
public final class DecodeHandler extends Handler {

    private final QrCaptureActivity activity;
    private final MultiFormatReader reader;

    public DecodeHandler(QrCaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader = new MultiFormatReader();
        // The hints are set once here and used for every frame, because decodeWithState below
        // takes none of its own.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // handleMessage runs on the decode thread, so this stops that thread's own loop;
            // messages still queued behind quit are not handled.
            Looper.myLooper().quit();
        }
    }

    /**
     * Posts decode_succeeded with the Result, or decode_failed when the frame holds no code.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // No code found in this frame.
        } finally {
            // Reset runs whether or not a code was found, so reader state from one frame does not
            // carry into the next.
            reader.reset();
        }

        Handler captureHandler = activity.getHandler();
        if (result != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
