/*
 * Runnable that passes the adapter's current item list to the adapter's own host through setItems
 * when run.
 */
package com.uc.browser.filemanager.app.view;

final class AdapterNotifyTask implements Runnable {

  final private FileImageAdapter host;
   AdapterNotifyTask(FileImageAdapter host)
  {
    this.host = host;
  }

  @Override
  public final void run() {
    host.host.setItems(host.items);
  }
}
