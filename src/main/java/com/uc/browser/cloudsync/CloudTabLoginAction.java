/*
 * Cloud tab action state handling commands 1, 2 and 3 on its view; unlike the home state, its
 * command 2 sends no sync request.
 */
package com.uc.browser.cloudsync;

public final class CloudTabLoginAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabLoginAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
            case 1:
                this.view.dismissTab();
                return;
            case 2:
                this.view.setActions(this.view.getFailedState());
                this.view.updateLoginState(true);
                this.view.scheduleDelayedSync();
                return;
            // Only moves to the idle state, with no tip and no view reset.
            case 3:
                this.view.setActions(this.view.getIdleState());
                return;
            default:
                return;
        }
    }
}
