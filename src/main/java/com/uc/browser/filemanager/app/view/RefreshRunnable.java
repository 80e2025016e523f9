/*
 * First work that ImageGridView's constructor posts to FileManager: it loads the adapter's data
 * and registers the view for theme and orientation events, which arrive in ImageGridView.notify.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.framework.EventDispatcher;

final class RefreshRunnable implements Runnable  {

  final private ImageGridView host;
   RefreshRunnable(ImageGridView host)
  {
    super();
    this.host = host;
  }

  @Override
  public final void run()
  {
    host.reloadAdapter();
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(host, EventDispatcher.THEME_CHANGED);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(host, EventDispatcher.ORIENTATION_CHANGED);
  }
}
