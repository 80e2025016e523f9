package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.LauncherModel;

import java.util.ArrayList;

final class CloudSyncUpdateTask implements Runnable {
    final NaviSyncManager owner;
    final ArrayList items;
    final int code;
    final int extra;

    CloudSyncUpdateTask(NaviSyncManager owner, ArrayList items, int code, int extra) {
        this.owner = owner;
        this.items = items;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Prepared items are cleared first, so stale ones are never kept, even when the new list
        // is empty.
        if (this.owner.preparedItems != null) {
            this.owner.preparedItems.clear();
        }
        if (this.items != null && this.items.size() > 0) {
            // Orders are assigned from the screen layout only when no prepared cache exists;
            // otherwise the existing groups are compacted.
            this.owner.prepared = !this.owner.hasPreparedCache();
            if (this.owner.prepared) {
                this.owner.assignOrders(this.items);
            } else {
                this.owner.compactGroups(this.items);
            }
            this.owner.preparedItems = NaviSyncManager.collectSyncItems(this.items);
        }
        // save and the listener call run even when no items arrived.
        LauncherModel.save();
        if (this.owner.listener != null) {
            this.owner.listener.onSyncTriggered(this.code, this.extra);
        }
    }
}
