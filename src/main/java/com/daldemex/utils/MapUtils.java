/*
 * Centers and zooms a Baidu map so that a list of points fits, and converts GPS coordinates into
 * the map's coordinate system. zoomToFitPoints takes the bounding box of the points, picks a zoom
 * step from the box's size, then sets the center and zoom in one status update.
 */
package com.daldemex.utils;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class MapUtils {

	private static final String LOG_TAG = "MapUtils";
	/**
	 * 将地图显示区域调整为刚好展示所有覆盖物的大小。
	 */
	public static void zoomToFitPoints(BaiduMap baiduMap, List<LatLng> pointsList) {

		// 百度地图显示范围级别和距离对应关系
		int distLevel[] = {20,50,100,200,500,1000,2000,5000,10000,20000,25000,50000,100000,200000,500000,1000000,2000000};
		
		// These sentinel values make the first point set every extreme; an empty list leaves them
		// at these values.
		Double maxlng = -Double.MAX_VALUE;
		Double minlng = Double.MAX_VALUE;
		Double maxlat = -Double.MAX_VALUE;
		Double minlat = Double.MAX_VALUE;
		Double offsetValue = 0.0000001;

		for (LatLng point : pointsList) {
			// find -180 ~ 180
			if ((maxlng - point.longitude) < offsetValue)
				maxlng = point.longitude;
			if ((minlng - point.longitude) > offsetValue)
				minlng = point.longitude;
			// find -85 ~ 85
			if ((maxlat - point.latitude) < offsetValue)
				maxlat = point.latitude;
			if ((minlat - point.latitude) > offsetValue)
				minlat = point.latitude;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(new LatLng(minlat, minlng));
		builder.include(new LatLng(maxlat, minlng));
		builder.include(new LatLng(minlat, maxlng));
		builder.include(new LatLng(maxlat, maxlng));
		// Takes the larger of the box's north-south and east-west extent in meters, divided by 12
		// with integer division; for example, a 6000 m extent gives 500.
		int dist = (int) Math.max(DistanceUtil.getDistance(new LatLng(maxlat, minlng), new LatLng(minlat, minlng)),
		                          DistanceUtil.getDistance(new LatLng(minlat, minlng), new LatLng(minlat, maxlng))) / 12;

		int i;
		// i becomes the index of the first level above dist, or 17 if dist passes the whole table:
		// dist 500 stops at 1000 with i = 5, so the zoom is the maximum level minus 5.5.
		for (i = 0; i < distLevel.length; i++) {
			if (dist < distLevel[i]) {
				break;
			}
		}
		
		float zoom = (float)(baiduMap.getMaxZoomLevel() - i - 0.5);
		
		LatLng center = new LatLng((maxlat + minlat) / 2, (minlng + maxlng) / 2);
		Log.d(LOG_TAG, "Set MapView Center  center.lng=" + center.longitude
				+ " ,center.lat" + center.latitude + " ,zoom level: " + zoom);
		
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
	}
	
	public static LatLng convertFromGps(LatLng originalLatLng){
		CoordinateConverter converter  = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(originalLatLng);
		return converter.convert();
	}
}
