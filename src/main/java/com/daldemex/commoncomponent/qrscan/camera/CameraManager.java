package com.daldemex.commoncomponent.qrscan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera for the QR scanner: opens and closes it, runs the preview, hands single preview
 * frames and auto-focus results to a Handler, and knows the on-screen framing square.
 */
public final class CameraManager {

    // The framing square is this share of the screen's shorter side, e.g. 720 px wide gives 480.
    private static final int FRAME_NUMERATOR = 2;
    private static final int FRAME_DENOMINATOR = 3;
    // An auto-focus result is delivered this late, so the handler's re-request focuses every 1.5 s.
    private static final long AUTO_FOCUS_DELAY_MS = 1500L;

    /**
     * Single shared instance; get() returns null until init has run.
     */
    private static CameraManager cameraManager;

    /**
     * The Context given to the first init call is kept for as long as this instance lives.
     */
    private final Context context;
    private Camera camera;
    /**
     * Computed on first use from the display metrics and then cached, so a later change of screen
     * size or rotation does not resize it.
     */
    private Rect framingRect;
    /**
     * True between startPreview and stopPreview or closeDriver; frame and focus requests are
     * ignored while it is false.
     */
    private boolean previewing;

    private final FrameCallback frameCallback = new FrameCallback();
    private final FocusCallback focusCallback = new FocusCallback();

    /**
     * Creates the single instance once; later calls keep the first one.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera and shows its preview on the given surface; does nothing if it is
     * already open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            // The camera must have a surface before startPreview, or the preview has nowhere to
            // draw.
            camera.setPreviewDisplay(holder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The sensor is landscape; on a portrait screen the preview is turned to stand upright.
            if (metrics.heightPixels > metrics.widthPixels) {
                camera.setDisplayOrientation(90);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // release ends the preview as well, so the flag is cleared with it and a later
            // startPreview is not skipped.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Stops the preview and drops any pending frame or focus request.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a frame requested earlier from being
            // delivered after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            // Both callbacks forget their handler, so a frame or focus result that still arrives
            // posts nothing.
            frameCallback.setHandler(null, 0);
            focusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with obj = the frame bytes,
     * arg1 = width and arg2 = height.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // The handler is set before the callback is registered, so the frame can never reach
            // the previous handler.
            frameCallback.setHandler(handler, what);
            camera.setOneShotPreviewCallback(frameCallback);
        }
    }

    /**
     * Starts one auto-focus pass; the handler gets message what (obj = Boolean success) shortly
     * after it ends.
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            focusCallback.setHandler(handler, what);
            try {
                camera.autoFocus(focusCallback);
            } catch (RuntimeException e) {
                // Fixed-focus cameras refuse autoFocus; scanning carries on without it.
                focusCallback.setHandler(null, 0);
            }
        }
    }

    /**
     * A centred square on the screen where the user should hold the code.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // Multiplies before dividing to keep integer precision, e.g. 1080x1920 gives side
            // 1080*2/3 = 720, left (1080-720)/2 = 180, top (1920-720)/2 = 600.
            int side = Math.min(screenWidth, screenHeight) * FRAME_NUMERATOR / FRAME_DENOMINATOR;
            int left = (screenWidth - side) / 2;
            int top = (screenHeight - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * Wraps a preview frame for decoding, cropped to the centred square that matches the framing
     * rect; a frame smaller than that square is used whole.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        int frameShort = Math.min(width, height);
        // Both squares are centred, so scaling by the shorter sides maps one onto the other
        // whatever way the preview is turned.
        int side = screenShort > 0 ? rect.width() * frameShort / screenShort : frameShort;
        // A zero side or one larger than the frame's short side would put the crop outside the
        // frame.
        if (side <= 0 || side > frameShort) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height,
                (width - side) / 2, (height - side) / 2, side, side, false);
    }

    /**
     * Delivers one preview frame to the handler set last, then forgets it.
     */
    private static final class FrameCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int what;

        void setHandler(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Width and height are read from the camera parameters when the frame arrives, not
                // taken from the request.
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                // Cleared so each request yields at most one message.
                handler = null;
            }
        }
    }

    /**
     * Delivers one auto-focus result to the handler set last, AUTO_FOCUS_DELAY_MS later, then
     * forgets it.
     */
    private static final class FocusCallback implements Camera.AutoFocusCallback {
        private Handler handler;
        private int what;

        void setHandler(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (handler != null) {
                // success is boxed to a Boolean in obj.
                handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_DELAY_MS);
                handler = null;
            }
        }
    }
}
