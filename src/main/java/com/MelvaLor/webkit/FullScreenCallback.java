/*
 * Reacts to the full-screen plugin view being shown or hidden. On hide, it notifies the WebView's
 * handler unless exitFullScreen set visibleFlag first. It then tells the web view core which
 * plugin left, detaches and clears the shared container, and restores the views hidden on entry.
 * On show, it pauses a plugin surface's rendering.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.plugin.PluginSurfaceView;

final class FullScreenCallback
  implements ViewLifecycleListener
{
  final FullScreenPluginHolder holder;

  FullScreenCallback(FullScreenPluginHolder paramFullScreenPluginHolder)
  {
    this.holder = paramFullScreenPluginHolder;
  }

  @Override
  public void onViewHidden()
  {
    if (!this.holder.visibleFlag)
      this.holder.webView.mPrivateHandler.obtainMessage(121).sendToTarget();
    if (this.holder.webView.getWebViewCore() != null)
      this.holder.webView.getWebViewCore().postMessageWithThreeArgs(182, this.holder.pluginId, 0);
    if(FullScreenPluginHolder.fullScreenHolder!=null)
    {
    	FullScreenPluginHolder.fullScreenHolder.removeView(this.holder.fullScreenView);
    	FullScreenPluginHolder.fullScreenHolder= null;
    }
    this.holder.webView.mViewManager.showAll();
  }

  @Override
  public void onViewShown()
  {
    if ((this.holder.fullScreenView instanceof PluginSurfaceView))
      ((PluginSurfaceView)this.holder.fullScreenView).pauseRendering();
  }
}
