/*
 * Runs QrCaptureActivity under Robolectric from start to finish. The test opens the activity with
 * a title extra and fires the preview surface's callbacks, so the scanner opens the camera. It
 * then sets the shadow camera's preview size and delivers one synthetic NV21 frame containing a QR
 * code. Finally it waits until the activity finishes with the decoded text as its OK result.
 */
package com.daldemex.commoncomponent.qrscan;

import static com.daldemex.cws.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.daldemex.commoncomponent.qrscan.camera.CameraManager;
import com.daldemex.cws.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrCaptureActivityTest {

    /** A camera preview frame (NV21, grey) with the QR code of text in its middle. */
    private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of that size,
        // e.g. 480 × 360 gives 259200 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour.
        Arrays.fill(frame, (byte) 128);
        // Luma 235 is video-range white and 16, written below, is video-range black.
        Arrays.fill(frame, 0, width * height, (byte) 235);
        // Centres the code, e.g. (480 - 200) / 2 = 140 and (360 - 200) / 2 = 80 for a
        // 200-module-wide matrix.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 16;
                }
            }
        }
        return frame;
    }

    @Test
    public void aPreviewFrameHoldingAQrCodeReturnsItsTextAsTheResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCaptureActivity.class)
                .putExtra("title", "设备SN号扫描");
        QrCaptureActivity a = Robolectric.buildActivity(QrCaptureActivity.class, intent).setup().get();
        assertEquals("设备SN号扫描", ((TextView) a.findViewById(R.id.qr_txtview_title)).getText().toString());
        // The preview surface appears: the scanner opens the camera and asks for a frame.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view))
                .getFakeSurfaceHolder();
        // Iterates over a copy, so the callback list may change while the callbacks run.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reads CameraManager's private camera field to reach the shadow Camera that the scanner
        // opened.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Parameters parameters = camera.getParameters();
        // Set to match the frame's 480 × 360, so the frame is read with the right width and
        // height.
        parameters.setPreviewSize(480, 360);
        camera.setParameters(parameters);

        shadowOf(camera).invokePreviewCallback(frameWithQrCode("SN60000051", 480, 360));
        // Runs the main looper until the decoded result makes the activity finish.
        waitUntil("the decoded code", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("SN60000051", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
