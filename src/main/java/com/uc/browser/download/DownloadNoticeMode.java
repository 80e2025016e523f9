/*
 * Notice modes a download task can carry; DownloadTaskInfo starts every task at FOLLOW_SETTING.
 */
package com.uc.browser.download;

public enum DownloadNoticeMode {
	FOLLOW_SETTING,
	FORCE_NO_CREATE_NOTICE,
	FORCE_SHOW_CREATE_NOTICE,
}
