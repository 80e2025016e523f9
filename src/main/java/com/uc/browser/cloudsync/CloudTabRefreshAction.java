/*
 * Cloud tab action state for commands 3, 9 and 14; other commands are ignored.
 */
package com.uc.browser.cloudsync;

public final class CloudTabRefreshAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabRefreshAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
            // Same steps as command 14 below, followed by dismissing the tab.
            case 3:
                this.view.setActions(this.view.getIdleState());
                this.view.resetView();
                this.view.showImmediateSyncTip();
                this.view.dismissTab();
                return;
            // Clears the view's items and moves to the failed state, just as the reset state does
            // for this command.
            case 9:
                this.view.clearItems();
                this.view.setActions(this.view.getFailedState());
                return;
            case 14:
                this.view.setActions(this.view.getIdleState());
                this.view.resetView();
                this.view.showImmediateSyncTip();
                return;
            default:
                return;
        }
    }
}
