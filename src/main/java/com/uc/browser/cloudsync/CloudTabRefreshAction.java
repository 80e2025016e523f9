package com.uc.browser.cloudsync;

public final class CloudTabRefreshAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabRefreshAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handle(int cmd) {
        // Case 3 runs the idle refresh steps and then shows the login view.
        switch (cmd) {
            case 3:
                this.view.setActions(this.view.getIdleActions());
                this.view.refreshItems();
                this.view.updateSyncTime();
                this.view.showLoginView();
                return;
            case 9:
                // Items are cleared before the syncing action set takes over.
                this.view.clearItems();
                this.view.setActions(this.view.getSyncingActions());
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
