/*
 * FrameLayout that stacks three full-size layers in draw order: a window layer holding one
 * WindowStack per entry, an optional PanelLayer, and an overlay layer on top. Its layout pass
 * records screen and content sizes in Utilities statics, lays out the host's active stack and
 * tells the host's panel layer about the new layout, deferring that through a posted task when the
 * layer is not ready. The first draw decides, from hardware acceleration, whether PanelHost
 * attaches extra views as separate windows (windowParams) or as children (frameParams).
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;

final class PanelContainer extends FrameLayout
{
  /**
   * Created on the first draw only when the enabled flag is set, and null before that, which makes
   * PanelHost.setVisibleAnimated return early.
   */
  WindowManager.LayoutParams windowParams;
  /**
   * Match-parent params (-1, -1), created on the first draw when the enabled flag is off.
   */
  FrameLayout.LayoutParams frameParams;

  /**
   * Null unless useNewLayout() was true when the constructor ran.
   */
  private PanelLayer panelLayer;
  FrameLayout windowLayer;
  FrameLayout overlayLayer;
  /**
   * Set once the host's window stack has been laid out, so the branch for unchanged bounds lays it
   * out at most once.
   */
  private boolean layoutDone;

  private ContainerUpdateTask layoutTask = new ContainerUpdateTask(this);
  final PanelHost host;

  private boolean firstDraw = true;

  public PanelContainer(PanelHost host, Context context)
  {
    super(context);
    this.host = host;
    // Layers are added in this order so the overlay layer, added last, draws above windows and
    // panels.
    this.windowLayer = new FrameLayout(context);
    addView(this.windowLayer, BaseWindow.FULL_LAYOUT_PARAMS);
    if (PanelHost.useNewLayout())
    {
      this.panelLayer = new PanelLayer(context);
      addView(this.panelLayer, BaseWindow.FULL_LAYOUT_PARAMS);
    }
    this.overlayLayer = new FrameLayout(context);
    addView(this.overlayLayer, BaseWindow.FULL_LAYOUT_PARAMS);
    if (Utilities.isACVersion())
      this.overlayLayer.setBackgroundColor(16777216);
  }

  final PanelLayer getPanelLayer()
  {
    return this.panelLayer;
  }

  public final void removeOverlay(View view)
  {
    this.overlayLayer.removeView(view);
  }

  final boolean isValidIndex(int index)
  {
    // Valid indexes run from 0 to childCount - 1; with no children every index fails.
    if ((index >= 0) && (index <= -1 + this.windowLayer.getChildCount()))
      return true;
    String message = "index illegal " + index;
    return false;
  }

  final WindowStack getWindowStackAt(int index)
  {
    if (isValidIndex(index))
      return (WindowStack)this.windowLayer.getChildAt(index);
    return null;
  }

  public final void hideWindowLayer()
  {
    this.windowLayer.setVisibility(8);
  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (changed)
    {
      // Display size comes from the window manager and content size from this view's bounds; their
      // height difference becomes the top offset. Example: a display 1280 high and a view 1230
      // high give an offset of 50.
      Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
      Utilities.screenWidth = display.getWidth();
      Utilities.screenHeight = display.getHeight();
      Utilities.cachedWidth = (right - left);
      Utilities.cachedHeight = (bottom - top);
      Utilities.noValue = (Utilities.screenHeight - Utilities.cachedHeight);
      if (this.host.windowStack != null)
      {
        if (!this.layoutDone)
          this.layoutDone = true;
        // Windows are placed with the offset as their top and this view's width and height.
        this.host.windowStack.layoutWindows(left, Utilities.noValue, right - left, bottom - top);
      }
      // Without the new layout the panel layer is standalone, so the host sizes it directly.
      if (!PanelHost.useNewLayout())
        this.host.updatePanelBounds(left, Utilities.noValue, right - left, bottom - top);
      // A layer that is not ready yet is notified later, through the posted task, instead of now.
      if ((this.host.panelLayer != null) && (!this.host.panelLayer.isLayoutReady()))
        post(this.layoutTask);
      else
        notifyPanelLayout();
    }
    else if ((!this.layoutDone) && (this.host.windowStack != null))
    {
      // A first layout with unchanged bounds still places the windows once, using the offset
      // stored by an earlier pass.
      this.layoutDone = true;
      this.host.windowStack.layoutWindows(left, Utilities.noValue, right - left, bottom - top);
    }
  }

  final void notifyPanelLayout()
  {
    if (this.host.panelLayer != null)
      this.host.panelLayer.onHostLayout();
  }

  public final void requestLayoutSafely()
  {
    // When this view already waits for layout, only the parent is asked, and only if it is not
    // waiting too; otherwise forceLayout marks this view alone without requesting a pass up the
    // tree.
    if (isLayoutRequested())
    {
      ViewParent parent = getParent();
      if ((parent == null) || (parent.isLayoutRequested()))
        return;
      parent.requestLayout();
      return;
    }
    forceLayout();
  }

  public final void requestLayout()
  {
    super.requestLayout();
  }

  protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // The web engine is told about the new size only when its instance already exists.
    if (UCMobileWebKit.isInstanceCreated())
      WebKitHelper.getWebKit().notifyWindowSizeChanged();
  }

  protected final void dispatchDraw(Canvas canvas)
  {
    // Runs once, on the first draw, when the canvas can first be asked about hardware
    // acceleration.
    if (this.firstDraw)
    {
      this.firstDraw = false;
      boolean accelerated = Utilities.isHardwareAccelerated(canvas);
      // Only an AC build on an accelerated canvas keeps the AC version and clears the enabled
      // flag; every other case clears AC and sets the flag.
      if ((Utilities.isACVersion()) && (accelerated))
      {
        Utilities.setEnabledFlag(false);
      }
      else
      {
        Utilities.setAcVersion(false);
        Utilities.setEnabledFlag(true);
      }
      Context context = this.mContext;
      if (Utilities.isEnabledFlag())
      {
        // Type 1 is the base application window type; flags 0x8, 0x10 and 0x100 make it not
        // focusable, not touchable and laid out in the full screen.
        this.windowParams = new WindowManager.LayoutParams(1);
        this.windowParams.flags = (0x8 | this.windowParams.flags);
        this.windowParams.flags = (0x10 | this.windowParams.flags);
        this.windowParams.flags = (0x100 | this.windowParams.flags);
      }
      else
      {
        this.frameParams = new FrameLayout.LayoutParams(-1, -1);
      }
      // An accelerated canvas falls back to a software layer unless WebKit is enabled.
      if ((accelerated) && (!Utilities.isWebKitEnabled()))
        DeviceInfo.setSoftwareLayerType(this);
    }
    super.dispatchDraw(canvas);
  }
}
