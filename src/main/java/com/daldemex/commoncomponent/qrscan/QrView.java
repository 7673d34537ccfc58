/*
 * Custom view drawn over the camera preview. Each onDraw reads the framing rectangle from
 * CameraManager and darkens everything outside it. Inside it, the view either shows a result
 * bitmap or draws green corner brackets plus a scan line that moves down one step per frame. While
 * no bitmap is set, onDraw schedules its own redraw of the frame area, which keeps the line
 * moving. Setting or clearing the bitmap invalidates the view to switch modes.
 */
package com.daldemex.commoncomponent.qrscan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.daldemex.cws.R;
import com.daldemex.commoncomponent.qrscan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

public final class QrView extends View {

  /**
   * Static, so it holds the density of the most recently constructed instance.
   */
  private static float density;
  private static final int OPAQUE = 0xFF;

  private Paint paint;
  
  private final int maskColor;
  private final int resultColor;
  
  private Bitmap resultBitmap;

  /**
   * 20 dp in pixels, e.g. 40 px at density 2.
   */
  private int cornerLength;

  /**
   * Vertical centre of the scan line in pixels; set to frame.top on the first draw that has a
   * frame.
   */
  private int scanLineY;
  private static final int CORNER_THICKNESS = 10;
  private static final int SCANNER_LINE_HEIGHT = 6;
  private static final int SCANNER_STEP = 5;
  
  private static final int POINT_RADIUS = 5;
  private Collection<ResultPoint> resultPoints;
  private static final long ANIMATION_DELAY = 10L;

  public QrView(Context context, AttributeSet attrs) {
    super(context, attrs);

    density = context.getResources().getDisplayMetrics().density;
    
    cornerLength = (int)(20 * density);
    
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.setting_qrview_mask);
    resultColor = resources.getColor(R.color.setting_qrview_result_view);
    int resultPointColor = resources.getColor(R.color.setting_qrview_result_points);
    resultPoints = new HashSet<ResultPoint>(5);
  }

 boolean hasScanLine;
  @Override
  public void onDraw(Canvas canvas) {

    CameraManager cameraManager = CameraManager.get();
    Rect frame = cameraManager.getFramingRect();
    // Without a framing rectangle nothing is drawn and no redraw is scheduled, so the view stays
    // blank until it is invalidated again.
    if (frame == null) {
      return;
    }

    if( !hasScanLine){
        hasScanLine = true;
        scanLineY = frame.top;
    }
    
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    
    
    paint.setColor(resultBitmap != null ? resultColor : maskColor);

    canvas.drawRect(0, 0, width, frame.top, paint);
    // The left, right and bottom bands start at frame.right + 1 and frame.bottom + 1, so the
    // frame's own edge pixels stay unmasked.
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    if (resultBitmap != null) {

      // Alpha goes to 255 after the mask or result color, so the bitmap is drawn without that
      // color's transparency.
      paint.setAlpha(OPAQUE);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

        // Each corner is two bars, cornerLength long and 10 px thick, one horizontal and one
        // vertical.
        paint.setColor(android.graphics.Color.GREEN);
        
        //draw four corner
        canvas.drawRect(frame.left, frame.top, 
                frame.left + cornerLength, frame.top + CORNER_THICKNESS, paint);
        canvas.drawRect(frame.left, frame.top, 
                frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);

        canvas.drawRect(frame.right - cornerLength, frame.top, 
                frame.right, frame.top + CORNER_THICKNESS, paint);
        canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, 
                frame.right, frame.top + cornerLength, paint);
        
        canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, 
                frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom- cornerLength,
                frame.left + CORNER_THICKNESS, frame.bottom , paint);
        
        canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_THICKNESS, 
                frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - cornerLength,
                frame.right, frame.bottom , paint);
        
        //draw green bar
        scanLineY += SCANNER_STEP;
        // The line advances 5 px per frame and wraps to frame.top at the bottom; e.g. a 300 px
        // tall frame takes 60 frames per sweep.
        if (scanLineY >= frame.bottom) {
          scanLineY = frame.top;
        }
        // A 6 px band, 3 px on each side of scanLineY, inset 5 px from each side of the frame.
        canvas.drawRect(frame.left + 5, scanLineY - SCANNER_LINE_HEIGHT/2, 
                frame.right - 5, scanLineY + SCANNER_LINE_HEIGHT/2, paint);
        
        
      Collection<ResultPoint> currentPossible = resultPoints;
      if (currentPossible.isEmpty()) {

      }
      
      // Redraws only the frame area after 10 ms; this self-rescheduling is what animates the line.
      postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

    }
  }

public void clearResultBitmap()
  {
      resultBitmap = null;
      invalidate();
  }
  
  /**
   * Shows the given bitmap instead of the live scanning display.
   *
   * @param barcode An image of the decoded barcode.
   */
  public void setResultBitmap(Bitmap barcode) {
    this.resultBitmap = barcode;
    invalidate();
  }
  
  /**
   * Adds a possible result point.
   *
   * @param point the point
   */
  public void addResultPoint(ResultPoint point) {
    resultPoints.add(point);
  }

}
