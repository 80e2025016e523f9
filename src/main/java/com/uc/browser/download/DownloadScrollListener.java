/*
 * Copies each scroll-state change into the owning list's scrollState field, which the list's touch
 * handling and delayed reset also write, and passes the new state to the list's scroll callback
 * when one is set.
 */
package com.uc.browser.download;

import android.widget.AbsListView;

final class DownloadScrollListener implements AbsListView.OnScrollListener {
    final ScrollTrackingListView owner;

    DownloadScrollListener(ScrollTrackingListView dl) {
        owner = dl;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.scrollState = scrollState;
        if (owner.scrollCallback != null) {
            owner.scrollCallback.onItemSelected(scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
