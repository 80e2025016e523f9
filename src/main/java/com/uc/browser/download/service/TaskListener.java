package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask2;

/**
 * Listener for task changes. Each update carries the DownloadTask2 it concerns.
 */
public interface TaskListener {
	public void onTaskUpdate(int i, int j, DownloadTask2 task);
	public void onTaskEvent(int i, Object obj);
}
