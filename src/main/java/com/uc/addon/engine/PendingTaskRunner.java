package com.uc.addon.engine;

/**
 * Runs the tasks held by an add-on once its code is loaded or its service connected.
 */
final class PendingTaskRunner implements DownloadRequest {
    final BaseAddon owner;

    PendingTaskRunner(BaseAddon owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        owner.runPendingTasks();
    }
}
