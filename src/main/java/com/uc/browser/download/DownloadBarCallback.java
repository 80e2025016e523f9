/*
 * Callback that the download bar's addon listeners fire when the bar needs updating.
 */
package com.uc.browser.download;

public interface DownloadBarCallback {
	public void onBarUpdate();
}
