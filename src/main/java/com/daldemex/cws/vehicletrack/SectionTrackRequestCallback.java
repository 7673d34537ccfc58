/*
 * Receives the reply to a track request for a time section and resets the map for it. Each of the
 * three outcomes first dismisses the progress dialog and clears all map overlays and both marker
 * maps, so markers from a previous track never linger. Valid data is stored in the activity and
 * drawn, while a server error or a failed request clears the stored result and shows a toast
 * instead.
 */
package com.daldemex.cws.vehicletrack;

import android.widget.Toast;

import com.daldemex.cws.dataparse.datatype.SectionTrackDateRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class SectionTrackRequestCallback implements RequestCallback {
    final VehicleTrackDetailActivity activity;
    SectionTrackRequestCallback(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReplyValidData(RequestResult result) {
        activity.progressDialog.dismiss();
        // 移除地图上所有覆盖物
        activity.baiduMap.clear();
        // 清空停留点信息
        activity.stopMarkers.clear();
        // 清空警告点信息
        activity.warningMarkers.clear();

        // The result is stored before drawing because the marker click listener reads it to fill
        // its windows.
        activity.trackResult = (SectionTrackDateRequestResult)result;
        activity.drawTrack(activity.trackResult);
        activity.snNoText.setText("设备SN号: " + activity.trackResult.data.sn);
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        activity.progressDialog.dismiss();
        // 移除地图上所有覆盖物
        activity.baiduMap.clear();
        // 清空停留点信息
        activity.stopMarkers.clear();
        // 清空警告点信息
        activity.warningMarkers.clear();

        // Null marks that no track is loaded.
        activity.trackResult = null;
        RequestFailResult failResult = (RequestFailResult)result;
        Toast.makeText(activity, failResult.error_msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed reason) {
        activity.progressDialog.dismiss();
        // 移除地图上所有覆盖物
        activity.baiduMap.clear();
        // 清空停留点信息
        activity.stopMarkers.clear();
        // 清空警告点信息
        activity.warningMarkers.clear();

        activity.trackResult = null;
        Toast.makeText(activity, "请求失败！", Toast.LENGTH_LONG).show();
    }
}
