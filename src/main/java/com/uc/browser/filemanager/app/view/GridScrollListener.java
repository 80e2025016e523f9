/*
 * Scroll listener for the image grid: it records each scroll state on the view and, when scrolling
 * stops (state 0), either runs the reload that refreshData put off or only redraws the adapter.
 */
package com.uc.browser.filemanager.app.view;

import android.widget.AbsListView;

final class GridScrollListener implements android.widget.AbsListView.OnScrollListener {

  final private ImageGridView host;
  GridScrollListener(ImageGridView host)
  {
    this.host = host;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The state is stored before the idle check so refreshData and isLoadIdle see the new value
    // right away.
    host.setLoadState(scrollState);
    if(scrollState != 0)
      return;
    // refreshData sets reloadFlag while scrolling; LoadRunnable clears it after reloading.
    if(host.reloadFlag)
      host.reloadAdapter();
    else
      host.getAdapter().notifyDataSetChanged();
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
