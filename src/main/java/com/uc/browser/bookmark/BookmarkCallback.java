/*
 * Host contract combining selection, path-change, return and window events with adding, checking
 * and removing bookmarks.
 */
package com.uc.browser.bookmark;

import com.uc.framework.WindowCallback;

public interface BookmarkCallback extends BookmarkSelectListener, PathChangeListener, ReturnListener, WindowCallback {
    void addBookmark(String path, String key);

    boolean hasBookmark(String path, String key);

    void removeBookmark(String key);
}
