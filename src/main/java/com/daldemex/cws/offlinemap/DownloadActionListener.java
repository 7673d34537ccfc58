package com.daldemex.cws.offlinemap;

/**
 * Download actions on offline map packages, identified by SDK city id.
 */
public interface DownloadActionListener {
	/**
	 * 开始下载
	 * @param cityID
	 */
	public void startDownload(int cityID);
	/**
	 * 暂停下载
	 * @param cityID
	 */
	public void pauseDownload(int cityID);
	/**
	 * 删除下载包
	 * @param cityID
	 */
	public void removeDownload(int cityID);
}
