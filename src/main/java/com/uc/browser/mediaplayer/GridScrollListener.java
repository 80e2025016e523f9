/*
 * Keeps the rail's current page in step with the grid as it scrolls, moving the highlight and
 * scrolling the rail without refreshing the grid.
 */
package com.uc.browser.mediaplayer;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
    /** 宿主 */
    final DramaView owner;

    GridScrollListener(DramaView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
        // When the visible cells span two pages, the later page wins; e.g. items 45 to 54 with
        // size 50 give pages 0 and 1, so page 1. When all of them sit on one page, that page is
        // taken only if it differs from currentIndex. Pages outside the rail count are ignored.
        final int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        int pagesize = owner.getPageSize();
        if (pagesize <= 0) {
            return;
        }

        int firstPage = firstVisibleItem / pagesize;
        int lastPage = lastVisibleItem / pagesize;
        int currentPage = owner.currentIndex;
        // I. 确定一个需要显示的 Rail.
        int railIndex = -1;
        if (firstPage == lastPage) {
            if (currentPage != firstPage) {
                railIndex = firstPage;
            }
        } else {
            railIndex = Math.max(firstPage, lastPage);
        }
        // II. 更新当前分页，必要时刷新界面.
        if (railIndex >= 0 && railIndex >= 0 && railIndex < owner.getRailCount() && owner.currentIndex != railIndex) {
            owner.currentIndex = railIndex;
            owner.scrollToCurrentRail();
        }
    }
}
