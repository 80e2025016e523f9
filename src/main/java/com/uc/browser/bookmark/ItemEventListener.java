/*
 * Implemented by each BookmarkItemView's parent, which receives the row's clicks, changes and edit
 * requests.
 */
package com.uc.browser.bookmark;

public interface ItemEventListener {

    void onItemClicked(BookmarkItemView bookmarkItemView);

    void onItemChanged(BookmarkItemView bookmarkItemView);

    void onItemEdited(BookmarkItemView bookmarkItemView);

}
