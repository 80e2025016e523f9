/*
 * Callback that ShareTaskQueue calls for a request both when it starts sending and when it
 * finishes.
 */
package com.uc.browser.sharesend;

public interface ShareTaskListener {
    void onTaskFinished(ShareRequest request);
}
