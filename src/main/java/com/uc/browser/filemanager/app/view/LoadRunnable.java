/*
 * Runs on FileManager: it has the adapter recompute its data, posts a NotifyRunnable to the view's
 * handler to update the screen, then clears reloadFlag so the next idle scroll does not reload
 * again.
 */
package com.uc.browser.filemanager.app.view;

import android.os.Handler;

final class LoadRunnable implements Runnable  {

  final ImageGridView host;
   LoadRunnable(ImageGridView host)
  {
    super();
    this.host = host;
  }

  @Override
  public final void run()
  {
    FileImageAdapter adapter = host.getAdapter();
    adapter.notifyDataChanged();
    Handler handler = host.handler;
    Runnable task = new NotifyRunnable(this);
    handler.post(task);
    host.reloadFlag = false;
  }
}
