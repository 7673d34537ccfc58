/*
 * Runs on every frame of a track segment. While playback is on, it moves the arrow marker to the
 * interpolated position and rebuilds the info window there from the shared info view, with a y
 * offset of -10.
 */
package com.daldemex.cws.vehicletrack;

import android.animation.ValueAnimator;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

/**
 * 动画更新
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final VehicleTrackDetailActivity.TrackSegmentAnimator animator;

	AnimationUpdateListener(VehicleTrackDetailActivity.TrackSegmentAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Frames of a segment that keeps running after a pause are ignored, so the arrow stays
		// where it was.
		if (animator.activity.playing) {
			LatLng value = (LatLng) valueAnimator.getAnimatedValue();
			animator.activity.arrowMarker.setPosition(value);
			animator.activity.infoWindow = new InfoWindow(
					BitmapDescriptorFactory
							.fromView(animator.activity.infoView), value, -10,
					null);
			animator.activity.baiduMap.showInfoWindow(animator.activity.infoWindow);
		}
	}
}
