/*
 * Lets a ValueAnimator move between two LatLng values by interpolating latitude and longitude
 * linearly and independently.
 */
package com.daldemex.cws.vehicletrack;

import android.animation.TypeEvaluator;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图位置估值器
 */
class LatLngEvaluator implements TypeEvaluator {
	final VehicleTrackDetailActivity.TrackSegmentAnimator animator;

	LatLngEvaluator(VehicleTrackDetailActivity.TrackSegmentAnimator animator) {
		this.animator = animator;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return interpolate(fraction, (LatLng) startValue, (LatLng) endValue);
	}

	public LatLng interpolate(float fraction, LatLng from, LatLng to) {
		// Example: latitude from 30.0 to 31.0 at fraction 0.25 gives 30.0 + 0.25 × 1.0 = 30.25;
		// longitude works the same way.
		double latitude = from.latitude + fraction * (to.latitude - from.latitude);
		double longitude = from.longitude + fraction
				* (to.longitude - from.longitude);
		return new LatLng(latitude, longitude);
	}
}
