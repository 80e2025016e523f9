/*
 * Deferred navigation for mode-2 clicks: when run, it moves the FileBrowserView into the captured
 * path and reports action 0, just as a folder tap does.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

final class PathSelectTask
  implements Runnable
{
  final String path;
  final ItemClickHandler owner;

  PathSelectTask(ItemClickHandler handler, String path)
  {
    this.owner = handler;
    this.path = path;
  }

  @Override
  public final void run()
  {
    this.owner.owner.browsePath = this.path;
    this.owner.owner.setBrowserMode(this.owner.owner.browserMode);
    this.owner.owner.arguments.putString("browsePath", this.owner.owner.browsePath);
    this.owner.owner.listener.dispatchAction(0, this.owner.owner.arguments);
  }
}
