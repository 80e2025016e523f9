/*
 * Receives a selected row's item type, key and title.
 */
package com.uc.browser.bookmark;

public interface BookmarkSelectListener {
    void onItemSelected(int type, int icon, String path);
}
