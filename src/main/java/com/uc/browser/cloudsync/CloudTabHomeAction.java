package com.uc.browser.cloudsync;

public final class CloudTabHomeAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabHomeAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handle(int cmd) {
        // Case 2 changes the action set and the syncing flag and requests sync (2, 2) before it
        // shows the syncing view.
        switch (cmd) {
            case 0:
                this.view.refreshItems();
                return;
            case 1:
                this.view.setActions(this.view.getLoginActions());
                this.view.showLoginView();
                return;
            case 2:
                this.view.setActions(this.view.getSyncingActions());
                this.view.setSyncing(true);
                CloudSyncController.getInstance().requestSync(2, 2);
                this.view.showSyncingView();
                return;
            default:
                return;
        }
    }
}
