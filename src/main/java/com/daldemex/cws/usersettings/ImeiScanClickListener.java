/*
 * Launches QrCaptureActivity for a result, passing a title extra and setting the clear-top flag;
 * the reply comes back to AddCarActivity's result handling tagged with REQUEST_CODE_IMEI.
 */
package com.daldemex.cws.usersettings;

import android.content.Intent;
import android.view.View;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;

class ImeiScanClickListener implements View.OnClickListener {

    final AddCarActivity addCarActivity;

    ImeiScanClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", "设备IMEI号扫描");
        intent.setClass(this.addCarActivity, QrCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.addCarActivity.startActivityForResult(intent,
                AddCarActivity.REQUEST_CODE_IMEI);

    }
}
