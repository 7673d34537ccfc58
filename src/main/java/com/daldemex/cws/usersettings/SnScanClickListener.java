/*
 * Launches QrCaptureActivity for a result in the same way as the IMEI scan, with a title extra and
 * the clear-top flag; its reply reaches AddCarActivity tagged with REQUEST_CODE_EQNO.
 */
package com.daldemex.cws.usersettings;

import android.content.Intent;
import android.view.View;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;

class SnScanClickListener implements View.OnClickListener {

    final AddCarActivity addCarActivity;

    SnScanClickListener(AddCarActivity addCarActivity) {
        this.addCarActivity = addCarActivity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        intent.putExtra("title", "设备SN号扫描");

        intent.setClass(this.addCarActivity, QrCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.addCarActivity.startActivityForResult(intent, AddCarActivity.REQUEST_CODE_EQNO);

    }
}
