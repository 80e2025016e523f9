package com.uc.browser.bookmark;

/**
 * The links of the guide views that the bookmark list shows in place of synced folders.
 */
public interface BookmarkActionListener extends CloudSyncGuideListener, RecoverGuideListener {
}
