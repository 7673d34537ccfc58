/*
 * Handles the download dialog's Cancel button: it dismisses the dialog and sets the task's
 * cancelled flag, which stops the chunk loop before its next read.
 */
package com.daldemex.cws.aboutus;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener{

	final ApkDownloadTask apkTask; 
	
	CancelDownloadListener(ApkDownloadTask apkTask){
		this.apkTask = apkTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		apkTask.cancelled = true;
	}

}
