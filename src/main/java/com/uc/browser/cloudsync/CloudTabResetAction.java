/*
 * Cloud tab action state that reacts only to commands 9 and 14, handling them the same way the
 * refresh state does, and ignores every other command.
 */
package com.uc.browser.cloudsync;

public final class CloudTabResetAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabResetAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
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
