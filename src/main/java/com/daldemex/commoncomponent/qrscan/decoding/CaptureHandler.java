package com.daldemex.commoncomponent.qrscan.decoding;

import android.os.Handler;
import android.os.Message;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.commoncomponent.qrscan.ResultPointForwarder;
import com.daldemex.commoncomponent.qrscan.camera.CameraManager;
import com.daldemex.cws.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan loop on the UI thread: it feeds preview frames to the decode thread until one
 * decodes, keeps the camera focusing meanwhile, and hands the result to the activity.
 */
public final class CaptureHandler extends Handler {

    private final QrCaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * True while frames are being requested and decoded; a decoded code or quit() clears it.
     */
    private boolean scanning;

    /**
     * CameraManager.init must have run first. With no open camera, the preview and the frame and
     * focus requests do nothing.
     */
    public CaptureHandler(QrCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ResultPointForwarder(activity.getQrView()));
        decodeThread.start();

        CameraManager.get().startPreview();
        // startPreview has to come first, because frame and focus requests are ignored while the
        // camera is not previewing.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                // Focus is asked for again after each pass, for as long as scanning goes on.
                if (scanning) {
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                scanning = false;
                // No new frame is requested and the focus loop stops, so scanning pauses until a
                // restart_preview message.
                activity.handleDecode((Result) message.obj);
                break;
            case R.id.decode_failed:
                // No code in that frame: the next frame goes to the decoder.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; waits until that thread has ended.
     */
    public void quit() {
        scanning = false;
        CameraManager.get().stopPreview();
        // The decode thread's looper ends when it handles this message, which is what lets join()
        // return.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Leaving early is harmless: the thread is already told to quit.
        }
        // Results posted by the decode thread before it quit are no longer wanted.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // A restart while already scanning is a no-op, so frame and focus requests are never
        // doubled.
        if (!scanning) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
