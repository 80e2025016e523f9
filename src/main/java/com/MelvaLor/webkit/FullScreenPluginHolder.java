/*
 * Puts one plugin view into a full-screen container and shows or hides it through the WebView's
 * event listener. attachView must run before enterFullScreen, because it creates the container
 * held in a static field shared by every holder. enterFullScreen hides the WebView's managed views
 * and the WebView itself, then passes the container and a lifecycle listener on. exitFullScreen
 * sets visibleFlag so that the listener's hide callback skips its handler message.
 */
package com.MelvaLor.webkit;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class FullScreenPluginHolder
{
  private final boolean keepAspect = false;
  private final String tag = "PluginFullScreenHolder";
  /**
   * False after enterFullScreen and true after exitFullScreen; FullScreenCallback reads it when
   * the view is hidden.
   */
  boolean visibleFlag = false;
  private final ViewLifecycleListener listener = new FullScreenCallback(this);
  final WebView webView;
  final int pluginId;
  View fullScreenView;
  private final int layoutMode;
  static FullScreenContainer fullScreenHolder= null;

  FullScreenPluginHolder(WebView paramWebView, int paramInt1, int paramInt2)
  {
    
    this.webView = paramWebView;

    this.pluginId = paramInt2;
    
    this.layoutMode=paramInt1;
  }

  public final void attachView(View paramView)
  {
	  fullScreenHolder = new FullScreenContainer(this, this.webView.getContext());
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1, 17);


    // A view can have only one parent, so it is detached from any current parent before being
    // added.
    if ((paramView != null) && (paramView.getParent() != null))
      ((ViewGroup)paramView.getParent()).removeView(paramView);
    fullScreenHolder.addView(paramView, localLayoutParams);
    fullScreenHolder.setVisibility(View.VISIBLE);
    if ((paramView instanceof SurfaceView))
    {
      Boolean isFixed = Boolean.valueOf(false);
      SurfaceView holder = (SurfaceView)paramView;
      Class holderClass = holder.getClass();
      // isFixedSize is called by reflection, and any failure leaves isFixed false; a fixed-size
      // surface is switched back to sizing from the layout.
      try
      {
        isFixed = (Boolean)holderClass.getMethod("isFixedSize", new Class[0]).invoke(holder, new Object[0]);
      } catch (Exception ex) {
      }
      if (isFixed.booleanValue())
        holder.getHolder().setSizeFromLayout();
    }
    this.fullScreenView = paramView;
  }

  public final void enterFullScreen()
  {
    this.visibleFlag = false;
    if (this.webView.mViewManager != null)
      this.webView.mViewManager.hideAll();
    this.webView.getEventListener().onShowCustomView(fullScreenHolder, this.layoutMode, this.listener);
    this.webView.setVisibility(View.INVISIBLE);
    fullScreenHolder.setKeepScreenOn(true);
  }

  public final void exitFullScreen()
  {
    this.visibleFlag = true;
    this.webView.setVisibility(View.VISIBLE);
    this.webView.getEventListener().onHideCustomView();
  }
}
