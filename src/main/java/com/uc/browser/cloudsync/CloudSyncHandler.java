package com.uc.browser.cloudsync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the timer thread's ticks (message 0) on the main looper: each tick asks the current state
 * for a periodic sync (action 11).
 */
final class CloudSyncHandler extends Handler {
    final CloudSyncTab owner;

    CloudSyncHandler(CloudSyncTab owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0 && this.owner.actions != null) {
            this.owner.actions.handleAction(11);
        }
    }
}
