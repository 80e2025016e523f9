/*
 * Variant of PanelHost that hands stack management to a WindowHost, which holds ACWindowStack
 * entries and tracks the current one and its index. Most window calls check for a current stack
 * and do nothing, or return null, when there is none. The panel layer always comes from the
 * container and is never standalone. Wallpaper views become the container's header, which onPause
 * and onResume hide and show, while removeWindow and setVisibleAnimated do nothing.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.util.Utilities;

public final class SimplePanelHost extends PanelController
{
  private WindowHost container;
  private boolean flagged = false;
  /**
   * Window picked on ACTION_DOWN that gets the rest of that gesture.
   */
  private View touchTarget;

  public SimplePanelHost(Context context)
  {
    super(context);
    if (this.container == null)
    {
      this.container = new WindowHost(context);
      this.container.setFocusable(true);
    }
    initController();
    ((Activity)context).setContentView(this.container);
    // The container's own layer is used in every case, unlike PanelHost, which may build a
    // standalone one.
    this.panelLayer = this.container.getPanelLayer();
    this.panelLayer.setStandalone(false);
    this.panelLayer.attachController(this);
  }

  public final void pushWindow(BaseWindow window, boolean animated)
  {
    if (this.container.getCurrentStack() != null)
      this.container.getCurrentStack().pushWindow(window, animated);
  }

  public final void popWindow(boolean animated)
  {
    if (this.container.getCurrentStack() != null)
      this.container.getCurrentStack().popWindow(animated);
  }

  public final void popToRootWindow(boolean animated)
  {
    if (this.container.getCurrentStack() != null)
      this.container.getCurrentStack().popToRoot(animated);
  }

  public final BaseWindow getCurrentWindow()
  {
    if (this.container.getCurrentStack() == null)
      return null;
    return this.container.getCurrentStack().getTopWindow();
  }

  public final int indexOfWindow(BaseWindow window)
  {
    // Matches root windows only, so a window pushed above a root gives -1.
    int count = this.container.getStackCount();
    for (int j = 0; j < count; j++)
      if (getWindowAt(j) == window)
        return j;
    return -1;
  }

  public final int getWindowCount()
  {
    return this.container.getStackCount();
  }

  public final int getActiveIndex()
  {
    return this.container.getCurrentIndex();
  }

  public final BaseWindow getPreviousWindow()
  {
    if (this.container.getCurrentStack() == null)
      return null;
    return this.container.getCurrentStack().getRootWindow();
  }

  public final boolean containsWindow(BaseWindow window)
  {
    // The third argument is true only when no stack is current, the same case in which
    // PanelHost.containsWindow makes the new stack active.
    if (this.container.getCurrentStack() == null)
      this.container.addStack(new ACWindowStack(this.context, window), -1, true);
    else
      this.container.addStack(new ACWindowStack(this.context, window), -1, false);
    return true;
  }

  public final boolean insertWindow(BaseWindow window, int index)
  {
    // Passes true in every case, matching PanelHost.insertWindow, which always activates the
    // inserted stack.
    this.container.addStack(new ACWindowStack(this.context, window), index, true);
    return true;
  }

  public final void selectWindow(int index)
  {
    this.container.switchToStack(index);
  }

  public final boolean hasWindowAt(int index)
  {
    // Returns WindowHost's result and performs no index or last-stack check here.
    return this.container.removeStack(index);
  }

  public final BaseWindow getWindowAt(int index)
  {
    if (this.container.getStackAt(index) == null)
      return null;
    return this.container.getStackAt(index).getRootWindow();
  }

  public final void removeWindow(BaseWindow window)
  {
  }

  public final void addWallpaperView(View view)
  {
    this.container.setHeaderView(view);
  }

  public final boolean dispatchPanelTouch(MotionEvent event)
  {
    BaseWindow window;
    Rect rect;
    int x;
    int y;
    int action = event.getAction();
    boolean handled = false;
    // Action 0 is ACTION_DOWN; the target is chosen only when the down point is inside the current
    // top window's hit rect.
    if (action == 0)
    {
      if (this.touchTarget != null)
        this.touchTarget = null;
      if (this.container.getCurrentStack() != null)
      {
        window = this.container.getCurrentStack().getTopWindow();
        if (window != null)
        {
          rect = new Rect();
          x = (int)event.getX();
          y = (int)event.getY();
          window.getHitRect(rect);
          if (rect.contains(x, y))
            this.touchTarget = window;
        }
      }
    }
    // Events with no target are not consumed, so false is returned.
    if (this.touchTarget != null)
      handled = this.touchTarget.dispatchTouchEvent(event);
    // ACTION_UP (1) and ACTION_CANCEL (3) end the gesture and clear the target.
    if ((action == 1) || (action == 3))
      this.touchTarget = null;
    return handled;
  }

  public final void onPause()
  {
    this.container.hideHeader();
  }

  public final void onResume()
  {
    this.container.showHeader();
  }

  public final void addViewToLayer(View view)
  {
    this.container.addOverlay(view);
  }

  public final void removeViewFromLayer(View view)
  {
    this.container.removeOverlay(view);
  }

  public final void showPanel()
  {
    this.container.refreshLayout();
  }

  public final void hidePanel()
  {
    // hidePanel calls showContainer, while onExit calls hideContainer.
    this.container.showContainer();
  }

  public final void onExit()
  {
    this.container.hideContainer();
  }

  public final void setVisibleAnimated(boolean enabled)
  {
  }

  public final boolean isTransitioning()
  {
    return Utilities.isViewHardwareAccelerated(this.container);
  }
}
