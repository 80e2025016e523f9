/*
 * Receives all of a row's fields when BookmarkListView handles a long press.
 */
package com.uc.browser.bookmark;

public interface ItemCommandListener {

	void onItemCommand(int level, int index, String title, String subtitle, String url, int state, String title2);

}
