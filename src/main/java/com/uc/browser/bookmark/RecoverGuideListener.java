package com.uc.browser.bookmark;

/**
 * Told when the recover link of an empty synced folder is tapped.
 */
public interface RecoverGuideListener {
    void onRecoverClick();
}
