package com.uc.browser.cloudsync;

public final class CloudTabLoadAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabLoadAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handle(int cmd) {
        // Case 7 sets syncing to true and case 6 does not. Both end with updateLoadState.
        switch (cmd) {
            case 0:
                this.view.showSyncStarted();
                return;
            case 6:
                this.view.showLoadError();
                this.view.setActions(this.view.getLoadErrorActions());
                this.view.updateLoadState();
                return;
            case 7:
                this.view.showLoadedItems();
                this.view.setSyncing(true);
                this.view.setActions(this.view.getLoadedActions());
                this.view.updateLoadState();
                return;
            case 14:
                this.view.setActions(this.view.getIdleActions());
                this.view.refreshItems();
                this.view.updateSyncTime();
                return;
            default:
                return;
        }
    }
}
