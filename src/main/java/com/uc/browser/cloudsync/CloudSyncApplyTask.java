/*
 * Runnable that reloads the manager's navigation items, applies each cloud item by its command
 * code, lays the items out on pages and then tells the manager's listener, passing both lists. It
 * reads the manager's cloudItems, naviItems and listener fields directly.
 */
package com.uc.browser.cloudsync;

import com.uc.uidl.gen.NaviSync.NaviSyncItem;
import com.uc.util.DebugLog;

import java.util.List;

final class CloudSyncApplyTask implements Runnable {
    final NaviSyncManager owner;

    CloudSyncApplyTask(NaviSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.loadNaviItems();
        DebugLog.log(this.owner.cloudItems.toString());
        for (NaviSyncItem item : (List<NaviSyncItem>) this.owner.cloudItems) {
            // Null items and items whose url is exactly "ext:reader" are skipped; commands other
            // than 1 to 4 match no case and are ignored.
            if (!(item == null || "ext:reader".equals(item.url))) {
                switch (item.command) {
                    case 1:
                        this.owner.addSyncItem(item);
                        break;
                    case 2:
                        this.owner.deleteSyncItem(item);
                        break;
                    case 3:
                        this.owner.updateSyncItem(item);
                        break;
                    case 4:
                        this.owner.applySyncItem(item);
                        break;
                }
            }
        }
        // The items are laid out on pages only after every item has been applied.
        this.owner.layoutNaviItems();
        DebugLog.flush();
        if (this.owner.listener != null) {
            this.owner.listener.onDataChanged(this.owner.naviItems, this.owner.cloudItems);
        }
    }
}
