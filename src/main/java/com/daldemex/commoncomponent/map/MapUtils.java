/*
 * Positions a Baidu map to show a set of points. Both public map methods scan the points for their
 * latitude and longitude extremes, measure the bounding box in metres with DistanceUtil, and pick
 * a zoom level by looking up a twelfth of the larger side in a table of radii. fitMapToPoints
 * centres on the box, while centerMapOn uses the same zoom but centres on a caller-given point.
 * gpsToBaidu converts a GPS coordinate with the SDK's CoordinateConverter.
 */
package com.daldemex.commoncomponent.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class MapUtils {

    private static final String TAG = "MapUtils";
    
    public static void fitMapToPoints(BaiduMap baiduMap, List<LatLng> points){
        // Ascending radii in metres; the index of the first entry above the scaled extent becomes
        // the number of levels stepped down from the maximum zoom.
        int[] radiusArray = { 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000,50000, 100000, 200000, 500000, 1000000, 2000000 };//距离(米)
        Double MIN_COORD_DIFF = 0.0000001;
        Double minLng = Double.MAX_VALUE;
        Double maxLng = -Double.MAX_VALUE;
        Double minLat = Double.MAX_VALUE;
        Double maxLat = -Double.MAX_VALUE;

//        compute min/max
        for (LatLng point : points) {
            // A point replaces the max when it is larger or lies within 1e-7 below it; e.g. max
            // 116.4 and point 116.39999995 differ by 5e-8, under the threshold, so the point
            // becomes the new max.
            if (maxLng - point.longitude < MIN_COORD_DIFF) {// found a larger longitude
                maxLng = point.longitude;
            }
            if (minLng - point.longitude > MIN_COORD_DIFF) {// found a smaller longitude
                minLng = point.longitude;
            }

            if (maxLat - point.latitude < MIN_COORD_DIFF) {// found a larger latitude
                maxLat = point.latitude;
            }
            if (minLat - point.latitude > MIN_COORD_DIFF) {// found a smaller latitude
                minLat = point.latitude;
            }
        }
        LatLngBounds.Builder mapBoundaryBuilder = new LatLngBounds.Builder();
        mapBoundaryBuilder.include(new LatLng(minLat, minLng));
        mapBoundaryBuilder.include(new LatLng(maxLat, minLng));
        mapBoundaryBuilder.include(new LatLng(minLat, maxLng));
        mapBoundaryBuilder.include(new LatLng(maxLat, maxLng));

        //compute distance Rectangular to compare with coming center distance
        int height = (int) DistanceUtil.getDistance(new LatLng(maxLat, minLng), new LatLng(minLat, minLng));
        // Width is measured along the southern edge and height, on the line above, along the
        // western edge; both are truncated to whole metres.
        int width = (int) DistanceUtil.getDistance(new LatLng(minLat, minLng), new LatLng(minLat, maxLng));

        // Integer division: e.g. width 3000 m and height 1200 m give 3000 / 12 = 250.
        int rectangularDistance = Math.max(width, height) / 12;

        int radiusIndex = 0;// find the zoomLevel
        // Continuing the example, 250 first falls below 500 at index 4; an extent of 2,000,000 m
        // or more never breaks and leaves the index at 17, the array length.
        for ( ; radiusIndex < radiusArray.length; radiusIndex++) {
            if (rectangularDistance < radiusArray[radiusIndex]) {
                break;
            }
        }

        // With index 4 the zoom is the map's maximum minus 4.5; the extra half level zooms out
        // slightly, leaving room around the points.
        float zoomLevel =baiduMap.getMaxZoomLevel()-radiusIndex-0.5f;

        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);// center of the rectangular
        Log.d(TAG,"Set MapView Center  center.lng="+center.longitude+" ,center.lat"+center.latitude+" ,zoom level: "+zoomLevel);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoomLevel));
    }

    /**
     * The points only set the zoom here; the view is centred on the given center, which need not
     * lie inside their bounding box.
     */
    public static void centerMapOn(BaiduMap baiduMap, List<LatLng> points, LatLng center){
        int[] radiusArray = { 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000,50000, 100000, 200000, 500000, 1000000, 2000000 };//距离(米)
        Double MIN_COORD_DIFF = 0.0000001;
        Double minLng = Double.MAX_VALUE;
        Double maxLng = -Double.MAX_VALUE;
        Double minLat = Double.MAX_VALUE;
        Double maxLat = -Double.MAX_VALUE;

//        compute min/max
        for (LatLng point : points) {
            if (maxLng - point.longitude < MIN_COORD_DIFF) {// found a larger longitude
                maxLng = point.longitude;
            }
            if (minLng - point.longitude > MIN_COORD_DIFF) {// found a smaller longitude
                minLng = point.longitude;
            }

            if (maxLat - point.latitude < MIN_COORD_DIFF) {// found a larger latitude
                maxLat = point.latitude;
            }
            if (minLat - point.latitude > MIN_COORD_DIFF) {// found a smaller latitude
                minLat = point.latitude;
            }
        }
        LatLngBounds.Builder mapBoundaryBuilder = new LatLngBounds.Builder();
        mapBoundaryBuilder.include(new LatLng(minLat, minLng));
        mapBoundaryBuilder.include(new LatLng(maxLat, minLng));
        mapBoundaryBuilder.include(new LatLng(minLat, maxLng));
        mapBoundaryBuilder.include(new LatLng(maxLat, maxLng));

        //compute distance Rectangular to compare with coming center distance
        int height = (int) DistanceUtil.getDistance(new LatLng(maxLat, minLng), new LatLng(minLat, minLng));
        int width = (int) DistanceUtil.getDistance(new LatLng(minLat, minLng), new LatLng(minLat, maxLng));

        int rectangularDistance = Math.max(width, height) / 12;

        int radiusIndex = 0;// find the zoomLevel
        for ( ; radiusIndex < radiusArray.length; radiusIndex++) {
            if (rectangularDistance < radiusArray[radiusIndex]) {
                break;
            }
        }

        float zoomLevel =baiduMap.getMaxZoomLevel()-radiusIndex-0.5f;

        Log.d(TAG,"Set MapView Center  center.lng="+center.longitude+" ,center.lat"+ center.latitude +" ,zoom level: "+zoomLevel);

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoomLevel));
    }

    /**
     * Builds a fresh converter per call, marks the source as GPS coordinates and returns the
     * converted point in the SDK's own system.
     */
    public static LatLng gpsToBaidu(LatLng sourceGpsPoint) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceGpsPoint);
        return converter.convert();
    }


}
