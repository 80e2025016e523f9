/*
 * Cloud tab action state that turns commands 0, 6, 7 and 14 into tips and state changes on its
 * view; other commands are ignored.
 */
package com.uc.browser.cloudsync;

public final class CloudTabLoadAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabLoadAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
            case 0:
                this.view.showSyncingTip();
                return;
            // Commands 6 and 7 both restart the view's timer after the tip and the state change; 7
            // also calls updateLoginState(true) and moves to the logged-in state instead of the
            // idle state.
            case 6:
                this.view.showSyncFailedTip();
                this.view.setActions(this.view.getIdleState());
                this.view.startTimer();
                return;
            case 7:
                this.view.showSyncSuccessTip();
                this.view.updateLoginState(true);
                this.view.setActions(this.view.getLoggedInState());
                this.view.startTimer();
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
