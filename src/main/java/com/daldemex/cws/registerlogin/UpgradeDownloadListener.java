package com.daldemex.cws.registerlogin;

import android.content.Context;
import android.content.DialogInterface;

import com.daldemex.cws.aboutus.ApkDownloadTask;
import com.daldemex.cws.aboutus.UpgradeInfo;

final class UpgradeDownloadListener implements
		DialogInterface.OnClickListener {

	final Context context;
	final UpgradeInfo upgradeInfo;

	UpgradeDownloadListener(Context ctx, UpgradeInfo info) {
		context = ctx;
		upgradeInfo = info;
	}

	/**
	 * Starts the APK download with mainHandler and the upgrade info, passing 10 as the task
	 * argument, then closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击了下载APK
		new ApkDownloadTask(context, IOVMainActivity.mainHandler, upgradeInfo)
				.execute(10);
		// execute returns at once, so the dialog closes while the download runs on.
		dialog.dismiss();
	}

}
