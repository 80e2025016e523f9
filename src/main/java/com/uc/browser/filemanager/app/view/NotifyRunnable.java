/*
 * Runs on the view's handler after LoadRunnable: it dispatches presenter action 10 with no
 * payload, then redraws the grid with notifyDataSetChanged.
 */
package com.uc.browser.filemanager.app.view;

final class NotifyRunnable implements Runnable  {

  final private LoadRunnable host;
   NotifyRunnable(LoadRunnable host)
  {
    super();
    this.host = host;
  }

  @Override
  public final void run()
  {
    host.host.getPresenter().dispatchAction(10, null);
    host.host.getAdapter().notifyDataSetChanged();
  }
}
