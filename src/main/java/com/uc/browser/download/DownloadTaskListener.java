/*
 * Receives a task's updated record and its creation result, as forwarded by DownloadTaskInfo.
 */
package com.uc.browser.download;

/**
 * 下载任务的回调接口。
 */
public interface DownloadTaskListener {
	public void onTaskUpdated(DownloadTaskInfo taskInfo, DownloadRecord newTaskData);
	public void onTaskEvent(CreateTaskResult result);
}
