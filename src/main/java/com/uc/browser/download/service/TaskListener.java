package com.uc.browser.download.service;

import com.uc.browser.download.DownloadRecord;

/**
 * Listener for task changes. Each update carries the DownloadRecord it concerns.
 */
public interface TaskListener {
	public void onTaskUpdate(int i, int j, DownloadRecord task);
	public void onTaskEvent(int i, Object obj);
}
