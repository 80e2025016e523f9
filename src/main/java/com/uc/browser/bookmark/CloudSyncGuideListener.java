package com.uc.browser.bookmark;

/**
 * Told when the help link of the cloud sync guide in the bookmark list is tapped.
 */
public interface CloudSyncGuideListener {
    void onHelpClick();
}
