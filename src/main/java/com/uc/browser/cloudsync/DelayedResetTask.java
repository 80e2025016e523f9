/*
 * Clears the owning window's sync progress to 0 and, when a panel is showing, refreshes its state
 * and theme.
 */
package com.uc.browser.cloudsync;

final class DelayedResetTask implements Runnable {
    final CloudSyncWindow owner;

    DelayedResetTask(CloudSyncWindow window) {
        this.owner = window;
    }

    @Override
    public final void run() {
        this.owner.pendingState = 0;
        if (this.owner.panel != null) {
            this.owner.panel.updateSyncState(this.owner.pendingState);
            this.owner.panel.applyTheme();
        }
    }
}
