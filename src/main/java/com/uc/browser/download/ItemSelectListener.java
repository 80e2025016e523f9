/*
 * Callback that takes one int position; DownloadListView installs it as its list's scroll
 * callback.
 */
package com.uc.browser.download;

public interface ItemSelectListener {

	public void onItemSelected(int pos);
}
