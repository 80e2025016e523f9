/*
 * Forwards breadcrumb events to FileBrowserView; a path change navigates there exactly like a
 * folder tap and reports action 0.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

final class NavigationCallback
  implements NavigationListener
{
  final FileBrowserView owner;

  NavigationCallback(FileBrowserView view)
  {
    this.owner = view;
  }

  @Override
  public final void onNavigateUp()
  {
    this.owner.navigationBar.updateScrollPosition();
  }

  @Override
  public final void onPathChanged(String path)
  {
    this.owner.browsePath = path;
    this.owner.setBrowserMode(this.owner.browserMode);
    this.owner.arguments.putString("browsePath", this.owner.browsePath);
    this.owner.listener.dispatchAction(0, this.owner.arguments);
  }
}
