/*
 * Callback taking an int index; ViewSwitchCallback calls it with 0 on a false result.
 */
package com.uc.browser.filemanager.app.view;

public interface IndexCallback {
	void onIndex(int index);
}
