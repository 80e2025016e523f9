/*
 * Click listener contract that also receives callbacks for a page, a synced-tab row, a toolbar
 * item and a row removal.
 */
package com.uc.browser.cloudsync;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;

public interface CloudTabViewListener extends View.OnClickListener {
    void onPageAction(CloudSyncTabView page);

    void onItemAction(SyncedTabRowView tcb);

    void onToolbarAction(ToolbarItem toolbarItem);

    void onItemRemoved(SyncedTabRowView tcb);
}
