/*
 * Turns the delayed 0x11 message posted by SwipeTracker into a recordSwipe call; other messages
 * get only Handler's default handling.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

final class SwipeHandler extends Handler {
    final SwipeTracker owner;

    SwipeHandler(SwipeTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0x11) {
            owner.recordSwipe();
        }
    }
}
