/*
 * Downloads an upgrade APK into the app's external cache directory and installs it only if the
 * download succeeded and the file is signed like the installed app. onPreExecute shows a progress
 * dialog that cannot be dismissed by back or outside taps. doInBackground streams the file in
 * 1024-byte chunks and publishes percentages, which onProgressUpdate applies to the bar and text.
 * onPostExecute reads the result string ("success", "netfail" or "fail") together with the
 * cancelled flag. CancelDownloadListener sets that flag from the dialog's Cancel button.
 */
package com.daldemex.cws.aboutus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class ApkDownloadTask extends AsyncTask<Integer, Integer, String> {

	/**
	 * Full target file path, saveDir + "/" + apkName + ".apk"; stays null when the constructor
	 * gets no UpgradeInfo.
	 */
	private String savePath;
	private String saveDir;
	private Context context;
	private TextView progressText;
	private ProgressBar progressBar;
	private UpgradeInfo updateInfo;
	private AlertDialog progressDialog;
	private Handler handler;
	/**
	 * Set by CancelDownloadListener; checked before every chunk read and again in handleResult to
	 * tell a user cancel from a finished download.
	 */
	boolean cancelled = false;

	@Override
	protected String doInBackground(Integer... params) {
		return downloadFile(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	public ApkDownloadTask(Context context, Handler handler, UpgradeInfo toUpdateInfo) {
		this.context = context;
		this.updateInfo = toUpdateInfo;
		this.handler = handler;
		
		if (toUpdateInfo != null) {
			saveDir = context.getExternalCacheDir().getPath();
			// For example, apkName "cws" gives "<external cache dir>/cws.apk".
			savePath = saveDir + "/" + updateInfo.apkName + ".apk";

			Log.i("xiacj", "downloadUrl: " + toUpdateInfo.downloadUrl);
			Log.i("xiacj", "mSavePath: " + saveDir);
			Log.i("xiacj", "mFileName: " + savePath);
		}

	}

	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the dialog closes only through the Cancel button or when handleResult
		// dismisses it.
		builder.setCancelable(false);
		builder.setTitle("正在更新版本");
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.soft_updateprogressbar, null);
		progressText = (TextView) v.findViewById(R.id.soft_update_progressCount_text);
		progressText.setText("进度：0");
		progressBar = (ProgressBar) v.findViewById(R.id.soft_update_progressbar);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();
		progressDialog.show();
	}

	private boolean isDownloadable(String urlText) {
		return true;
	}

	protected void handleResult(String result) {
		Log.i("xiacj", "UpgradeAsyncTask onPostExecute");
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		// A cancelled download still returns "success" because its read loop exits normally, so
		// !cancelled must be tested first to send it to the cancel branch. A plain "fail" matches
		// no branch and only dismisses the dialog.
		if (!cancelled && "success".equals(result)) {
			installApk();
		} else if ("netfail".equals(result)) {
			Toast.makeText(context, "连接服务器失败，请稍后重试。", Toast.LENGTH_LONG).show();
		} else if (cancelled) {
			Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		}
		super.onPostExecute(result);
	}

	private void installApk() {
		// Installs only an existing file with a matching signer, opening it with the
		// package-archive MIME type. FLAG_ACTIVITY_NEW_TASK is needed because the context may not
		// be an Activity.
		File apkfile = new File(savePath);
		if (!apkfile.exists()) {
			Log.i("---------软件更新之安装应用-------------", "找不到下载的软件");
			return;
		}
		if (!hasSameSigner(apkfile)) {
			Log.i("---------软件更新之安装应用-------------", "下载的软件签名不一致");
			// The rejected file is deleted so it cannot be installed later.
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private boolean hasSameSigner(File apkfile) {
		PackageManager pm = context.getPackageManager();
		// Returns false if the archive cannot be parsed, carries no signatures, or declares
		// another package name. Otherwise Arrays.equals requires the same signatures in the same
		// order as the installed app.
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPreExecute() {
		Log.i("xiacj", "UpgradeAsyncTask onPreExecute");
		showProgressDialog();
		super.onPreExecute();
	}

	protected void updateProgress(Integer... progress) {
		// Only the first value is used; downloadFile publishes one percentage per chunk.
		int percent = progress[0];
		progressBar.setProgress(percent);
		progressText.setText("进度：" + percent + "%");
		super.onProgressUpdate(progress);
	}

	protected String downloadFile(Integer... params) {
		String resultStatus = "";
		// Start downloading
		if (updateInfo == null) {
			// With no UpgradeInfo nothing is downloaded; handleResult shows no message for "fail".
			resultStatus = "fail";
			return resultStatus;
		}

		boolean canDownload = isDownloadable(updateInfo.downloadUrl);
		if (!canDownload) {
			return "netfail";
		}

		if (updateInfo != null) {
			File fileDir = new File(saveDir);
			if (!fileDir.exists()) {
				// If the directory cannot be created, the FileOutputStream constructor throws and
				// the catch returns "fail".
				fileDir.mkdirs();
			}
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(updateInfo.downloadUrl);
				URLConnection conn = url.openConnection();
				is = conn.getInputStream();
				int length = conn.getContentLength();
				int count = 0;
				// 写入到文件中
				fos = new FileOutputStream(savePath);
				byte[] buf = new byte[1024];
				int readCount = 0;
				while (!cancelled) {
					readCount = is.read(buf);
					if (readCount != -1) {
						count += readCount;
						// Percentage of the bytes read so far: with length 2048, the first
						// 1024-byte chunk gives (1024/2048)*100 = 50. Progress is published before
						// the chunk is written.
						int progress = (int) (((float) count / length) * 100);
						// 更新进度
						publishProgress(progress);
						fos.write(buf, 0, readCount);
					} else {
						break;
					}
				}
				fos.flush();
				// Also reached when the loop stopped on cancellation.
				resultStatus = "success";
			} catch (Exception e) {
				e.printStackTrace();
				resultStatus = "fail";
			} finally {
				// A failure while closing either stream overrides any earlier status with "fail".
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
					resultStatus = "fail";
				} finally {
					fos = null;
					is = null;
				}
			}
		}
		return resultStatus;
	}

}
