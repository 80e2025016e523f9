/*
 * Forwards the toolbar action to the container's PhotoViewActions as stopAnimation, doing nothing
 * while no listener is set.
 */
package com.uc.browser.picview;

final class ToolbarCallbackAdapter
  implements ToolbarCallback
{
  final PicViewContainer owner;

  ToolbarCallbackAdapter(PicViewContainer container)
  {
    this.owner = container;
  }

  @Override
  public final void onAction() {
    if (this.owner.listener != null)
      this.owner.listener.stopAnimation();
  }
}
