/*
 * Interface with a single refresh() method that takes no arguments.
 */
package com.uc.browser.mediaplayer;

public interface Refreshable {
	/**
	 * 刷新
	 */
	public void refresh();
}
