/*
 * Receives a row's own index, group and new offset when BookmarkListView sees that offset change.
 */
package com.uc.browser.bookmark;

public interface PositionListener {

	void onItemScroll(int index, int group, int offset);

}
