/*
 * Receives the map snapshot requested through the share listener and merges it with a capture of
 * the activity's view layout. The map is drawn below the title bar height, and the view capture is
 * drawn over it. The merged bitmap is saved as a PNG at the device cache image path and handed to
 * the share helper. A null snapshot means the map is not ready, so only a toast appears; a write
 * error also ends in a toast.
 */
package com.daldemex.cws.vehiclepositioning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.daldemex.cws.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class MapSnapshotCallback implements BaiduMap.SnapshotReadyCallback{

	final ShareClickListener host;
	MapSnapshotCallback(ShareClickListener host){
		this.host = host;
	}
	@Override
	public void onSnapshotReady(Bitmap bitmap) {
		host.activity.menuLayout.setVisibility(View.INVISIBLE);//先隐藏地图上面的按钮
		if(bitmap==null){
			Toast.makeText(host.activity.getApplicationContext(),
			"地图还未准备好，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			host.activity.viewLayout.setDrawingCacheEnabled(true);//打开控件的 缓存DrawingCache
			host.activity.viewLayout.buildDrawingCache();
			Bitmap shareBitmap = host.activity.viewLayout.getDrawingCache();
			Bitmap output = Bitmap.createBitmap(host.activity.viewLayout.getWidth(), 
					host.activity.viewLayout.getHeight(), Bitmap.Config.ARGB_8888);//创建空白bitmap
			Paint paint = new Paint();
			int start = 0;
			// The view capture starts at the top of the layout, title bar included, so the map is
			// shifted down by the title bar height. With a title bar 48 pixels high, the map's top
			// row lands at y = 48.
			int titleHeight = host.activity.titleLayout.getHeight();//控件的截图和地图的截图合并时，地图截图从标题栏高度处开始绘制
			start += titleHeight;
			Canvas canvas = new Canvas(output);
			
			canvas.drawBitmap(bitmap, 0, start, paint);//先画地图
			// Drawn after the map so the captured controls sit on top of it; swapping the two draw
			// calls would bury them under the snapshot.
			canvas.drawBitmap(shareBitmap, 0, 0, paint);//画出控件
			
			try {
				File imgFile = new File(DeviceInfo.buildCacheImagePath(host.activity));
				FileOutputStream out = new FileOutputStream(imgFile);
				
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				output.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				host.activity.shareHelper.shareImage(imgFile);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(host.activity, "分享失败", Toast.LENGTH_LONG).show();
			}
			
		}
	}

}
