package com.uc.browser.download;

/**
 * 文件下载状态监听句柄，用于侦听运行中的下载线程
 */
public interface FileDownloadListener {

	/**
	 * 用于通知当前文件开始下载，方法执行于主线程
	 */
	void onStart(FileDownloader downloader);

	/**
	 * 用于通知当前文件已经下载完毕，方法执行于主线程
	 */
	void onSuccess(FileDownloader downloader);

	/**
	 * 用于通知当前文件下载出现错误，方法执行于主线程
	 */
	void onFailure(FileDownloader downloader);

}
