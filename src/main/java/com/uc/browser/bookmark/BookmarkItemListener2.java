package com.uc.browser.bookmark;

/**
 * Receives the type, icon id and path of the bookmark row that was selected.
 */
public interface BookmarkItemListener2 {
    void onItemSelected(int type, int icon, String path);
}
