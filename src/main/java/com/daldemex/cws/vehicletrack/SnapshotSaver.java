/*
 * Receives the map snapshot, stores it on the activity and hides the menu. A null bitmap means the
 * map is not ready, and only a toast is shown. Otherwise the image is redrawn into a new ARGB_8888
 * bitmap, written as PNG to the cache path from DeviceInfo, and handed to the activity's
 * ShareHelper.
 */
package com.daldemex.cws.vehicletrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.daldemex.cws.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对地图轨迹的截屏
 */
class SnapshotSaver implements BaiduMap.SnapshotReadyCallback {

	final SnapshotClickListener holder;

	SnapshotSaver(SnapshotClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onSnapshotReady(Bitmap snapshotBitmap) {
		holder.activity.snapshot = snapshotBitmap;
		holder.activity.menuLayout.setVisibility(View.INVISIBLE);
		if (holder.activity.snapshot == null) {
			Toast.makeText(holder.activity.getApplicationContext(),
					"地图还未准备好，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The copy has the snapshot's exact width and height and is drawn at (0, 0), so it
			// matches the snapshot pixel for pixel.
			final Bitmap result = Bitmap.createBitmap(
					holder.activity.snapshot.getWidth(),
					holder.activity.snapshot.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			canvas.drawBitmap(holder.activity.snapshot, 0, 0, paint);

			try {
				File file = new File(DeviceInfo
						.buildCacheImagePath(holder.activity));

				FileOutputStream fileOutputStream = new FileOutputStream(file);
				result.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutputStream);// 100表示不压缩
				fileOutputStream.close();

				// Sharing happens only after the file has been written and closed. An I/O failure
				// below only prints a stack trace, and nothing is shared.
				holder.activity.shareHelper.shareImage(file);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
