/*
 * Cloud tab action state with the widest command set of these states: 0, 3, 11, 13, 14 and 15.
 */
package com.uc.browser.cloudsync;

import com.MelvaLor.model.StatsModel;

public final class CloudTabSyncAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabSyncAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handleAction(int cmd) {
        switch (cmd) {
            // Commands 13 and 15 both end in the success state; 13 first shows the syncing tip,
            // while 15 first calls onLoginComplete and afterwards records the "cloud_tab_synbtn"
            // custom stat.
            case 13:
                this.view.showSyncingTip();
                this.view.setActions(this.view.getSuccessState());
                return;
            case 14:
                this.view.setActions(this.view.getIdleState());
                this.view.resetView();
                this.view.showImmediateSyncTip();
                return;
            case 15:
                this.view.onLoginComplete();
                this.view.setActions(this.view.getSuccessState());
                StatsModel.addCustomStats("cloud_tab_synbtn");
                return;
            // Matches command 14 plus a tab dismissal.
            case 3:
                this.view.setActions(this.view.getIdleState());
                this.view.resetView();
                this.view.showImmediateSyncTip();
                this.view.dismissTab();
                return;
            case 0:
                this.view.updateLoginState(false);
                return;
            // Requests a type-2, reason-2 sync without changing the view or the state; the
            // controller drops the request when logged out or when blocked in the background.
            case 11:
                CloudSyncController.getInstance().requestSync(2, 2);
                return;
            default:
                return;
        }
    }
}
