package com.uc.browser.cloudsync;

public final class CloudTabLoginAction implements CloudSyncActions {
    private CloudTabView view = null;

    public CloudTabLoginAction(CloudTabView v) {
        this.view = v;
    }

    @Override
    public final void handle(int cmd) {
        // Unlike the home action, case 2 only switches the view to syncing and requests no sync.
        switch (cmd) {
            case 1:
                this.view.showLoginView();
                return;
            case 2:
                this.view.setActions(this.view.getSyncingActions());
                this.view.setSyncing(true);
                this.view.showSyncingView();
                return;
            case 3:
                this.view.setActions(this.view.getIdleActions());
                return;
            default:
                return;
        }
    }
}
