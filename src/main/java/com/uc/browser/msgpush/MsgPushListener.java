/*
 * Callback that receives background tasks as messages and a ready signal.
 */
package com.uc.browser.msgpush;

public interface MsgPushListener {
    void onMessage(BackgroundTask backgroundTask);

    void onReady();
}
