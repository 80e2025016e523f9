/*
 * Hosts windows as a list of WindowStack views in a PanelContainer's window layer, one of which,
 * windowStack, is active and visible while the others are INVISIBLE. Callers add, insert, select
 * and remove stacks by index and push and pop windows on the active stack. Windows receive state
 * 14 when their stack is created, 8 when it becomes active, 11 when it stops being active and 15
 * before removal. Touches go to the active stack's top window. Views given to addWallpaperView are
 * attached as separate windows or as the container's bottom child, depending on
 * Utilities.isEnabledFlag().
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.pagecache.PageCacheConfig;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

public final class PanelHost extends PanelController
{
  private boolean needsRelayout = false;
  private ArrayList extraViews = new ArrayList();
  private PanelContainer container;
  private View floatingView;
  /**
   * The active stack, one of the window layer's children; null until containsWindow or
   * insertWindow adds the first.
   */
  WindowStack windowStack;
  /**
   * Window chosen on ACTION_DOWN that receives the rest of that gesture.
   */
  private View touchTarget;

  /**
   * Decides whether the PanelLayer lives inside the container (true) or is a standalone layer
   * sized through updatePanelBounds (false).
   */
  static boolean useNewLayout()
  {
    if (Utilities.isACVersion())
      return true;
    return PageCacheConfig.getInstance().isCacheEnabled();
  }

  public PanelHost(Context context)
  {
    super(context);
    if (this.container == null)
    {
      this.container = new PanelContainer(this, context);
      this.container.setFocusable(true);
    }
    initController();
    ((Activity)context).setContentView(this.container);
    if (useNewLayout())
    {
      // Reuses the layer the container built under the same check.
      this.panelLayer = this.container.getPanelLayer();
      this.panelLayer.setStandalone(false);
    }
    else
    {
      this.panelLayer = new PanelLayer(context);
      this.panelLayer.setStandalone(true);
    }
    this.panelLayer.attachController(this);
  }

  public final void setVisibleAnimated(boolean enabled)
  {
    // Does nothing until the container's first draw has created windowParams with the enabled flag
    // on.
    if ((!Utilities.isEnabledFlag()) || (this.container == null) || (this.container.windowParams == null))
      return;
    // 0x400 is FLAG_FULLSCREEN, 0x800 is FLAG_FORCE_NOT_FULLSCREEN
    if (enabled)
    {
      this.container.windowParams.flags = (~0x800 & this.container.windowParams.flags);
      this.container.windowParams.flags = (0x400 | this.container.windowParams.flags);
    }
    else
    {
      this.container.windowParams.flags = (~0x400 & this.container.windowParams.flags);
      this.container.windowParams.flags = (0x800 | this.container.windowParams.flags);
    }
    // Every view ever passed to addWallpaperView is re-applied with the new flags. A view added
    // twice is updated twice.
    Iterator iterator = this.extraViews.iterator();
    while (iterator.hasNext())
    {
      View view = (View)iterator.next();
      if (view != null)
        WindowHelper.updateWindowView(this.context, view, this.container.windowParams);
    }
  }

  public final boolean isTransitioning()
  {
    return Utilities.isViewHardwareAccelerated(this.container);
  }

  public final boolean dispatchPanelTouch(MotionEvent event)
  {
    BaseWindow window;
    Rect rect;
    int x;
    int y;
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
    int action = event.getAction();
    boolean handled = false;
    if (action == 0)
    {
      if (this.touchTarget != null)
        this.touchTarget = null;
      if (this.windowStack != null)
      {
        window = this.windowStack.getTopWindow();
        if (window != null)
        {
          rect = new Rect();
          x = (int)event.getX();
          y = (int)event.getY();
          window.getHitRect(rect);
          // The target is picked only if the down point lies in the top window's hit rect; later
          // events of the gesture go to it even outside that rect.
          if (rect.contains(x, y))
            this.touchTarget = window;
        }
      }
    }
    // With no target the event is not consumed and false is returned.
    if (this.touchTarget != null)
      handled = this.touchTarget.dispatchTouchEvent(event);
    if ((action == 1) || (action == 3))
      this.touchTarget = null;
    return handled;
  }

  public final boolean containsWindow(BaseWindow window)
  {
    WindowStack stack = new WindowStack(this.context, window);
    // The new stack's root gets state 14 before the stack is attached.
    stack.getRootWindow().handleWindowState((byte)14);
    // Only the first stack becomes active; later ones are appended INVISIBLE (4) and wait for
    // selectWindow.
    if (this.windowStack == null)
    {
      this.container.windowLayer.addView(stack, -1);
      int count = this.container.windowLayer.getChildCount();
      for (int k = 0; k < count; k++)
      {
        View child = this.container.windowLayer.getChildAt(k);
        if (stack == child)
        {
          // Only the new child is shown; every other child of the window layer is set INVISIBLE.
          child.setVisibility(0);
          if (this.windowStack != null)
          {
            this.windowStack.clearAbove(false);
            this.windowStack.getTopWindow().clearAnimation();
            this.windowStack.getTopWindow().handleWindowState((byte)11);
          }
          this.windowStack = stack;
          this.windowStack.getTopWindow().handleWindowState((byte)8);
          continue;
        }
        this.container.windowLayer.getChildAt(k).setVisibility(4);
      }
    }
    else
    {
      stack.setVisibility(4);
      this.container.windowLayer.addView(stack, -1);
    }
    // Always returns true.
    return true;
  }

  public final void pushWindow(BaseWindow window, boolean animated)
  {
    if (this.windowStack != null)
      this.windowStack.pushWindow(window, animated);
  }

  public final boolean insertWindow(BaseWindow window, int index)
  {
    WindowStack stack = new WindowStack(this.context, window);
    stack.getRootWindow().handleWindowState((byte)14);
    // Unlike containsWindow, the inserted stack always becomes active; an index of -1 appends it.
    this.container.windowLayer.addView(stack, index);
    int count = this.container.windowLayer.getChildCount();
    for (int k = 0; k < count; k++)
    {
      View child = this.container.windowLayer.getChildAt(k);
      if (stack == child)
      {
        child.setVisibility(0);
        if (this.windowStack != null)
        {
          // The old active stack is cut back to its root without animation and sent state 11
          // before the field moves to the new stack, which gets state 8.
          this.windowStack.clearAbove(false);
          this.windowStack.getTopWindow().clearAnimation();
          this.windowStack.getTopWindow().handleWindowState((byte)11);
        }
        this.windowStack = stack;
        this.windowStack.getTopWindow().handleWindowState((byte)8);
        continue;
      }
      this.container.windowLayer.getChildAt(k).setVisibility(4);
    }
    return true;
  }

  public final boolean hasWindowAt(int index)
  {
    // Refuses an invalid index and the last remaining stack, so this method never removes the last
    // stack.
    if ((!this.container.isValidIndex(index)) || (this.container.windowLayer.getChildCount() == 1))
      return false;
    // The root gets state 15 before its stack leaves the layer.
    getWindowStack(index).getRootWindow().handleWindowState((byte)15);
    if (this.windowStack == getWindowStack(index))
    {
      // removing the active stack selects its neighbour
      int next = index;
      // The neighbour is the same index after removal, or the one before when the last stack was
      // removed. Example: with 3 stacks, removing active index 2 selects 1, and removing active
      // index 0 selects 0, the former index 1.
      if (index == -1 + this.container.windowLayer.getChildCount())
        next = index - 1;
      this.container.windowLayer.removeViewAt(index);
      // getActiveIndex now returns -1 because the removed stack is no longer a child, so
      // selectWindow does not return early and sends state 11 to the removed stack's top window.
      selectWindow(next);
    }
    else
    {
      this.container.windowLayer.removeViewAt(index);
    }
    return true;
  }

  public final void selectWindow(int index)
  {
    // Requires an active stack, since windowStack is dereferenced once the index is valid and not
    // current.
    if ((index == getActiveIndex()) || (!this.container.isValidIndex(index)))
      return;
    int count = this.container.windowLayer.getChildCount();
    for (int j = 0; j < count; j++)
      if (j == index)
      {
        View view = this.container.windowLayer.getChildAt(index);
        view.setVisibility(0);
        // requestLayout lets the newly visible stack be measured and laid out again.
        view.requestLayout();
        this.windowStack.getTopWindow().clearAnimation();
        this.windowStack.getTopWindow().handleWindowState((byte)11);
        this.windowStack = this.container.getWindowStackAt(index);
        this.windowStack.getTopWindow().handleWindowState((byte)8);
      }
      else
      {
        this.container.windowLayer.getChildAt(j).setVisibility(4);
      }
  }

  public final WindowStack getWindowStack(int index)
  {
    return this.container.getWindowStackAt(index);
  }

  public final BaseWindow getCurrentWindow()
  {
    if (this.windowStack == null)
      return null;
    return this.windowStack.getTopWindow();
  }

  public final BaseWindow getPreviousWindow()
  {
    if (this.windowStack == null)
      return null;
    // Returns the active stack's root window, not the window under the top.
    return this.windowStack.getRootWindow();
  }

  public final int indexOfWindow(BaseWindow window)
  {
    int count = this.container.windowLayer.getChildCount();
    // Compares each stack's root window only, so a window pushed above a root gives -1.
    for (int j = 0; j < count; j++)
      if (getWindowAt(j) == window)
        return j;
    return -1;
  }

  public final BaseWindow getWindowAt(int index)
  {
    if (this.container.getWindowStackAt(index) == null)
      return null;
    return this.container.getWindowStackAt(index).getRootWindow();
  }

  public final void popWindow(boolean animated)
  {
    // No null check, so an active stack is required.
    this.windowStack.popWindow(animated);
  }

  public final void popToRootWindow(boolean animated)
  {
    if (this.windowStack != null)
      this.windowStack.clearAbove(animated);
  }

  /**
   * With the flag on, every view is kept in extraViews. Otherwise only the latest view is kept,
   * for onPause and onResume.
   */
  public final void addWallpaperView(View view)
  {
    if (Utilities.isEnabledFlag())
      this.extraViews.add(view);
    else
      this.floatingView = view;
    // detach the view and attach it again, as a separate window or as the bottom child
    try
    {
      // Removal errors are ignored, so the add step below still runs for a view that was never
      // attached.
      if (Utilities.isEnabledFlag())
        WindowHelper.removeWindowView(this.container.getContext(), view);
      else
        this.container.removeView(view);
    }
    catch (Exception removeException)
    {
    }
    try
    {
      // As a separate window the view uses windowParams; otherwise it becomes child 0, beneath
      // every layer, with match-parent frameParams.
      if (Utilities.isEnabledFlag())
        WindowHelper.addWindowView(this.context, view, this.container.windowParams);
      else
        this.container.addView(view, 0, this.container.frameParams);
    }
    catch (Exception addException)
    {
    }
  }

  public final void onPause()
  {
    // Only the view kept while the flag is off is hidden on pause and shown on resume; views in
    // extraViews are left alone.
    if ((this.floatingView != null) && (this.floatingView.getVisibility() == 0))
      this.floatingView.setVisibility(4);
  }

  public final void onResume()
  {
    if ((this.floatingView != null) && (this.floatingView.getVisibility() != 0))
      this.floatingView.setVisibility(0);
  }

  public final void addViewToLayer(View view)
  {
    this.container.overlayLayer.addView(view);
  }

  public final void removeViewFromLayer(View view)
  {
    this.container.removeOverlay(view);
  }

  public final void showPanel()
  {
    this.container.requestLayoutSafely();
  }

  public final void hidePanel()
  {
    // Sets the window layer VISIBLE, undoing the GONE set by onExit.
    this.container.windowLayer.setVisibility(0);
  }

  public final void onExit()
  {
    this.container.hideWindowLayer();
  }

  public final void removeWindow(BaseWindow window)
  {
    // No null check, so an active stack is required.
    this.windowStack.resetAnimation(window);
  }

  public final int getWindowCount()
  {
    return this.container.windowLayer.getChildCount();
  }

  public final int getActiveIndex()
  {
    // Searches by identity and gives -1 when no stack is active.
    int count = this.container.windowLayer.getChildCount();
    for (int j = 0; j < count; j++)
      if (this.windowStack == this.container.getWindowStackAt(j))
        return j;
    return -1;
  }
}
