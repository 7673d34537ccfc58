/*
 * Title-less QR scanning screen. onCreate sets up the viewfinder, title and back button. The
 * camera opens only once the preview surface exists, either directly in onResume or later from
 * surfaceCreated, and a CaptureHandler is then created to drive decoding. handleDecode takes a
 * decoded Result, returns non-empty text to the caller as the "result" extra and finishes. onPause
 * quits the handler and closes the camera, so each resume starts over.
 */
package com.daldemex.commoncomponent.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.R;
import com.daldemex.commoncomponent.qrscan.camera.CameraManager;
import com.daldemex.commoncomponent.qrscan.decoding.CaptureHandler;
import com.daldemex.commoncomponent.qrscan.decoding.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class QrCaptureActivity extends Activity implements SurfaceHolder.Callback {


    /**
     * Null while paused or after opening the camera failed; getHandler returns it as is.
     */
    private CaptureHandler captureHandler;
    private QrView qrView;
    /**
     * Tells onResume whether it can open the camera at once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;
    private InactivityTimer inactivityTimer;
    private TextView titleView;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.qr_capture_main);
        CameraManager.init(getApplication());

        qrView = (QrView) findViewById(R.id.viewfinder_view);

        titleView = (TextView)findViewById(R.id.qr_txtview_title);
        showTitle();

        Button btnBack = (Button) findViewById(R.id.qr_btn_back);
        btnBack.setOnClickListener(new OnBackClickListener(this));

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void showTitle(){

        // The optional "title" extra replaces the layout's title text; without it the layout text
        // stays.
        String titleStr = getIntent().getStringExtra("title");
        if(  titleStr != null ){
            titleView.setText(titleStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {

            // No surface yet, so surfaceCreated will open the camera; the push-buffer type is what
            // camera preview needs on older platform versions.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit and dropped so that initCamera builds a new one after the next
        // resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void handleDecode(Result result) {
        inactivityTimer.onActivity();

        String resultString = result.getText();
        // Empty text finishes without setResult, so the caller gets the default RESULT_CANCELED
        // with no data.
        if (resultString.equals("")) {
            Toast.makeText(QrCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("result", resultString);

            resultIntent.putExtras(bundle);

            setResult(RESULT_OK, resultIntent);
        }

        finish();
    }

    /**
     * If opening the camera fails the user is told and no capture handler is created.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }

        // An existing handler is kept, so a repeated call only reopens the driver.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(QrCaptureActivity.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; surfaceDestroyed clears the flag so a later
        // surface opens it again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public QrView getQrView() {
        return qrView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Removing the result bitmap returns QrView to its mask, corners and moving scan line.
     */
    public void drawViewfinder() {
        qrView.clearResultBitmap();
    }

}
