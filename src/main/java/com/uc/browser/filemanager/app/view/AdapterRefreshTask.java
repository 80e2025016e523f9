/*
 * Runs on the page's handler to swap in a freshly loaded child list and make the adapter redraw
 * from it.
 */
package com.uc.browser.filemanager.app.view;

import java.util.List;

final class AdapterRefreshTask implements Runnable {
    final ChildFilesLoader owner;
    final List children;

    AdapterRefreshTask(ChildFilesLoader loader, List files) {
        owner = loader;
        children = files;
    }

    @Override
    public void run() {
        owner.owner.files = children;
        owner.owner.adapter.notifyDataSetChanged();
    }
}
