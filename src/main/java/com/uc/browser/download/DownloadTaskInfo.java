/*
 * Holds the request details and progress of one download as public fields, and forwards task
 * updates and creation results to an optional listener. A new task starts at zero progress, error
 * code -1, unfinished, not cancelled and following the notice setting.
 */
package com.uc.browser.download;

import android.graphics.Point;

import com.uc.browser.webwindow.WebWindow;

/**
 * 下载任务数据。
 */
public final class DownloadTaskInfo {
	public String url;
	public String cookie;
	public String referrer;
	public String pageUrl;
	public String fileName;
	public long totalSize;
	public String savePath;
	public String userAgent;
	public String mimeType;
	public boolean hidden;
	public boolean autoStart;
	public String taskId;

	public int progress = 0;
	public int errorCode = -1;
	public boolean finished = false;
	public int retryCount = 0;

	public boolean paused;
	public boolean cancelled = false;
	public DownloadNoticeMode noticeMode = DownloadNoticeMode.FOLLOW_SETTING;
	public Point position;

	public WebWindow webWindow;
	public DownloadTaskListener listener;

	/**
	 * @param taskId 任务id
	 */
	public DownloadTaskInfo(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Both forwarders do nothing while no listener is set.
	 */
	public final void onTaskChanged(DownloadRecord taskInfo) {
		if (listener != null) {
			listener.onTaskUpdated(this, taskInfo);
		}
	}
	
	public final void onTaskEvent(CreateTaskResult result) {
		if (listener != null) {
			listener.onTaskEvent(result);
		}
	}
}
