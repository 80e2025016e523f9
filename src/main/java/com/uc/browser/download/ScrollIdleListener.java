/*
 * Refreshes the download view's data each time the list's scroll state returns to 0, the idle
 * state.
 */
package com.uc.browser.download;

final class ScrollIdleListener implements ItemSelectListener {
    final DownloadView owner;

    ScrollIdleListener(DownloadView dv) {
        owner = dv;
    }

    @Override
    public final void onItemSelected(int arg) {
        if (arg == 0) {
            owner.refreshData();
        }
    }
}
