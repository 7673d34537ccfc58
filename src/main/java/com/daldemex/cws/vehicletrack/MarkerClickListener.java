/*
 * Builds and shows a pop-up with a label, time and address for a tapped track marker. The marker
 * is matched against the activity's start and end markers, then against its warning and stop
 * marker maps, whose values index the track result's trace list. The kind of window opened is kept
 * in the activity's current index, which the marker toggle listeners and the info window click
 * listener reset to -1.
 */
package com.daldemex.cws.vehicletrack;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.SectionTrackDateRequestResult;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final VehicleTrackDetailActivity activity;

    MarkerClickListener(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Hidden markers, such as warning or stop markers switched off, are ignored, and returning
        // false leaves the click unhandled.
        if (!marker.isVisible()) {
            return false;
        }
        // Clicking the window will hide it and clear the current index.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindowClickListener(this);

        // The layout is inflated with no parent, and its contents are captured into a bitmap
        // further down, so all text must be set before that.
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_infowindow, null);
        TextView poiTitle = (TextView)view.findViewById(R.id.info_poi_title);
        TextView poiTime = (TextView)view.findViewById(R.id.info_poi_time);
        TextView poiPosition = (TextView)view.findViewById(R.id.info_poi_pos);
        // currentIndex: 0 start, 1 end, 2 warning, 3 stop
        if (marker == activity.startMarker) {
            // The start marker always shows the first trace, so the trace list must not be empty.
            SectionTrackDateRequestResult.positions pos = activity.trackResult.data.traces.get(0);
            poiTitle.setText("起始点");
            poiTitle.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.point_start),
                    null,
                    null,
                    null);
            poiTime.setText("时间：" + pos.trace_time);
            poiPosition.setText("地点：" + pos.address);
            activity.currentIndex = 0;

        } else if (marker == activity.endMarker) {
            // The end marker shows the last trace; with three traces this is index 2.
            SectionTrackDateRequestResult.positions pos
                    = activity.trackResult.data.traces.get(activity.trackResult.data.traces.size() - 1);
            poiTitle.setText("结束点");
            poiTitle.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.point_end),
                    null,
                    null,
                    null);
            poiTime.setText("时间：" + pos.trace_time);
            poiPosition.setText("地点：" + pos.address);
            activity.currentIndex = 1;

        } else if (activity.warningMarkers.containsKey(marker)) {
            // The map's value for this marker is used directly as an index into the trace list.
            int index = activity.warningMarkers.get(marker);
            SectionTrackDateRequestResult.positions pos
                    = activity.trackResult.data.traces.get(index);

            String warnCodeMeaning = "";
            // Codes 1 to 6 each pick a warning label; any other code leaves the label empty, so
            // the title shows only its prefix.
            switch (pos.warning_code) {
                case 1:
                    warnCodeMeaning = "震动报警";
                    break;
                case 2:
                    warnCodeMeaning = "断电告警";
                    break;
                case 3:
                    warnCodeMeaning = "低电告警";
                    break;
                case 4:
                    warnCodeMeaning = "非法移动告警";
                    break;
                case 5:
                    warnCodeMeaning = "出区域报警";
                    break;
                case 6:
                    warnCodeMeaning = "进区域报警";
                    break;
            }

            poiTitle.setText("报警点：" + warnCodeMeaning);
            poiTitle.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.point_warn),
                    null,
                    null,
                    null);
            poiTime.setText("时间：" + pos.trace_time);
            poiPosition.setText("地点：" + pos.address);
            activity.currentIndex = 2;

        } else if (activity.stopMarkers.containsKey(marker)) {
            int index = activity.stopMarkers.get(marker);
            SectionTrackDateRequestResult.positions pos
                    = activity.trackResult.data.traces.get(index);
            poiTitle.setText("停留点" );
            poiTitle.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.point_stop),
                    null,
                    null,
                    null);
            // Stop windows show the stop's begin and end times joined by a dash instead of the
            // single trace time.
            poiTime.setText("时间：" + pos.stop_begin_time + " - " + pos.stop_end_time);
            poiPosition.setText("地点：" + pos.address);
            activity.currentIndex = 3;

        } else {
            // A marker in none of the four groups leaves the texts unset and the current index
            // unchanged, yet the window below is still shown.
            Log.e("VehicleTrack", "should not find mark pos !");
        }

        //获取markers坐标点
        LatLng markerPosition = marker.getPosition();
        //将view转换为BitmapDescriptor
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        //创建InfoWindow，传入view，地理坐标，y轴偏移量
        InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, markerPosition, -80, listener);
        //显示InfoWindow
        activity.baiduMap.showInfoWindow(infoWindow);
        // True marks the click as consumed by this listener.
        return true;
    }
}
