/*
 * Combines tap, window-event and pager callbacks with image actions: centering, fitting to screen,
 * scale type, image change and stopping animation.
 */
package com.uc.browser.picview;

import com.uc.framework.WindowEventListener;
import com.uc.widget.PagerCallback;

public abstract interface PhotoViewActions extends PhotoObserver, WindowEventListener, PagerCallback
{
  public abstract void centerImage();

  public abstract void currentScaleType();

  public abstract void fitToScreen();

  public abstract void onImageChanged();

  public abstract void stopAnimation();
}
