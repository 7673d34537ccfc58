/*
 * Runs one playback segment's start and end. At start it turns the shared arrow marker to face
 * from the segment's start screen point toward its end screen point, and shows the info window at
 * the segment's starting position. At end it marks the segment finished. While playback is on, it
 * then starts the chained next segment or ends playback.
 */
package com.daldemex.cws.vehicletrack;

import android.animation.Animator;
import android.util.Log;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.daldemex.cws.R;

/**
 * 动画状态切换处理
 */
class AnimationStateListener implements Animator.AnimatorListener {
	final VehicleTrackDetailActivity.TrackSegmentAnimator animator;

	AnimationStateListener(VehicleTrackDetailActivity.TrackSegmentAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		double angle = animator.activity.calculateAngle(animator.startPoint,
				animator.endPoint);
		animator.activity.arrowMarker.setRotate(-(float) angle);
		animator.activity.infoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(animator.activity.infoView),
				animator.startLatLng, -10, null);
		animator.activity.baiduMap.showInfoWindow(animator.activity.infoWindow);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animator.finished = true;
		// A segment that ends while paused is still marked finished above, so a later resume skips
		// it and starts the next unfinished one.
		if (animator.activity.playing) {
			if (null != animator.nextAnimator) {
				animator.nextAnimator.start();
			} else {
				Log.w("VehicleTrack", "track play finished !");
				animator.activity.animators.clear();
				animator.activity.playing = false;
				animator.activity.playButton
						.setBackgroundResource(R.drawable.track_play_on);
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
