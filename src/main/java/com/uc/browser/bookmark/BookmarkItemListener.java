/*
 * Told which BookmarkIconItem had a right-hand button clicked.
 */
package com.uc.browser.bookmark;

public interface BookmarkItemListener {
void onItemChanged(BookmarkIconItem bookmarkIconItem);
}
