package com.uc.browser.share;

/**
 * Told when a ShareAddonTask has resolved the target of an intent share.
 */
public interface ShareTaskListener {
    void onShareTaskFinished(ShareTaskResult result);
}
