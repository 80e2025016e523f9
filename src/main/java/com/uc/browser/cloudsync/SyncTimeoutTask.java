package com.uc.browser.cloudsync;

/** Delayed sync request handler */
final class SyncTimeoutTask implements Runnable {
    final CloudSyncTab owner;
    SyncTimeoutTask(CloudSyncTab cloudSyncTab) {
        owner = cloudSyncTab;
    }

    @Override
    public final void run() {
        // Make a delayed sync request
        if (owner.actions != null) {
            owner.actions.handleAction(9);
            // Pushes the next periodic tick a full 10 s past this sync.
            owner.lastTick = System.currentTimeMillis();
        }
    }
}
