/*
 * Cloud tab action state that maps commands 0, 1 and 2 to calls on its view and ignores all other
 * commands.
 */
package com.uc.browser.cloudsync;

public final class CloudTabHomeAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabHomeAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
            case 0:
                this.view.resetView();
                return;
            case 1:
                this.view.setActions(this.view.getSyncingState());
                this.view.dismissTab();
                return;
            // Switches to the failed state, then sends a type-2, reason-2 sync request before
            // scheduling the view's delayed sync.
            case 2:
                this.view.setActions(this.view.getFailedState());
                this.view.updateLoginState(true);
                CloudSyncController.getInstance().requestSync(2, 2);
                this.view.scheduleDelayedSync();
                return;
            default:
                return;
        }
    }
}
