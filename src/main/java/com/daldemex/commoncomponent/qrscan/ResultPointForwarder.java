package com.daldemex.commoncomponent.qrscan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points found while decoding to the QrView.
 */
public final class ResultPointForwarder implements ResultPointCallback {
  
  private final QrView qrView;
  
  public ResultPointForwarder(QrView qrView) {
    this.qrView = qrView;
  }

  /**
   * Called by the decoder; forwards each candidate point to the view.
   */
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    qrView.addResultPoint(point);
  }

}
