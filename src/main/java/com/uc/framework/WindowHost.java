/*
 * Hosts the window stacks inside a FrameLayout with fixed z-order layers: an optional header at
 * the bottom, then a container of ACWindowStack views, a PanelLayer, and an overlay container on
 * top. Among the stacks only the current one is visible, and addStack, switchToStack and
 * removeStack keep that rule while sending state bytes to the top windows leaving and entering
 * view. Layout changes publish display and view sizes into Utilities statics and post a
 * DelayedCallback. Size changes are forwarded to the web engine once it exists.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.util.Utilities;

final class WindowHost extends FrameLayout {
    /**
     * The visible stack; it is null until addStack runs with show true, and switchToStack relies
     * on it being set.
     */
    private ACWindowStack currentStack;
    private View headerView;
    private FrameLayout overlayContainer;
    private FrameLayout stackContainer;
    private FrameLayout.LayoutParams matchParams;
    PanelLayer panelLayer;

    /**
     * Static entry point that forwards a layout change to the host's PanelLayer; a host whose
     * panelLayer is null is ignored.
     */
    static void notifyPanelLayer(WindowHost host)
    {
        if (host.panelLayer != null) {
            host.panelLayer.onLayoutChanged();
        }
    }

    public WindowHost(Context context)
    {
        super(context);
        // Created before the child views, so the task exists whenever onLayout posts it.
        this.layoutTask = new DelayedCallback(this);
        this.matchParams = new FrameLayout.LayoutParams(-1, -1);
        this.stackContainer = new FrameLayout(context);
        // Children are added bottom to top: stacks, then panels, then overlays, each filling the
        // host via matchParams. A header added later goes beneath all three.
        this.addView(this.stackContainer, this.matchParams);
        this.panelLayer = new PanelLayer(context);
        this.addView(this.panelLayer, this.matchParams);
        this.overlayContainer = new FrameLayout(context);
        this.addView(this.overlayContainer, this.matchParams);
        Utilities.setEnabledFlag(false);
    }

    final PanelLayer getPanelLayer() {
        return panelLayer;
    }

    /**
     * The root window gets state 14 before the stack is inserted at index. With show true, the
     * loop hides every other stack, pops the previous current stack to its root, and sends state
     * 11 to that stack's top window and state 8 to the new top window. With show false, the stack
     * joins already INVISIBLE and the current stack is unchanged.
     */
    final void addStack(ACWindowStack stack, int index, boolean show)
    {
        stack.getRootWindow().handleWindowState((byte)14);
        if (show) {
            this.stackContainer.addView(stack, index);
            for (int childCount = this.stackContainer.getChildCount(), i = 0; i < childCount; ++i) {
                View child = this.stackContainer.getChildAt(i);
                if (stack == child) {
                    child.setVisibility(View.VISIBLE);
                    if (this.currentStack != null) {
                        this.currentStack.popToRoot(false);
                        this.currentStack.getTopWindow().clearAnimation();
                        this.currentStack.getTopWindow().handleWindowState((byte)11);
                    }
                    this.currentStack = stack;
                    this.currentStack.getTopWindow().handleWindowState((byte)8);
                }
                else {
                    this.stackContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        else {
            stack.setVisibility(View.INVISIBLE);
            this.stackContainer.addView(stack, index);
        }
    }

    /**
     * Returns true only for 0 through childCount-1; with three stacks, both 3 and -1 fail.
     */
    private boolean isValidIndex(int index)
    {
        boolean valid = false;
        if (index < 0 || index > this.stackContainer.getChildCount() - 1) {
            String.valueOf("index illegal " + index);
        }
        else {
            valid = true;
        }
        return valid;
    }

    /**
     * Refuses invalid indexes and the last remaining stack, so the container never empties. The
     * removed stack's root window gets state 15. If that stack was current, the next index is
     * chosen with removal in mind: removing index 2 of 3 moves to index 1, while removing index 0
     * moves to the new index 0, which was formerly index 1.
     */
    final boolean removeStack(int index)
    {
        boolean removed = false;
        if (this.isValidIndex(index) && this.stackContainer.getChildCount() != 1) {
            this.getStackAt(index).getRootWindow().handleWindowState((byte)15);
            if (this.currentStack == this.getStackAt(index)) {
                int nextIndex = index;
                if (index == this.stackContainer.getChildCount() - 1) {
                    nextIndex = index - 1;
                }
                this.stackContainer.removeViewAt(index);
                // After the removal indexOfStack(currentStack) returns -1, so switchToStack's
                // already-current check passes and the switch goes ahead.
                this.switchToStack(nextIndex);
            }
            else {
                this.stackContainer.removeViewAt(index);
            }
            removed = true;
        }
        return removed;
    }

    final int getStackCount()
    {
        return this.stackContainer.getChildCount();
    }

    /**
     * Does nothing when index is invalid or already current. Otherwise it shows the target and
     * requests its layout, hides the rest, and sends state 11 to the old top window and state 8 to
     * the new one. A current stack must already exist.
     */
    final void switchToStack(int index)
    {
        if (index != this.indexOfStack(this.currentStack) && this.isValidIndex(index)) {
            for (int childCount = this.stackContainer.getChildCount(), i = 0; i < childCount; ++i) {
                if (i == index) {
                    final View child = this.stackContainer.getChildAt(index);
                    child.setVisibility(View.VISIBLE);
                    child.requestLayout();
                    this.currentStack.getTopWindow().clearAnimation();
                    this.currentStack.getTopWindow().handleWindowState((byte)11);
                    this.currentStack = this.getStackAt(index);
                    this.currentStack.getTopWindow().handleWindowState((byte)8);
                }
                else {
                    this.stackContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns null rather than throwing for an out-of-range index.
     */
    final ACWindowStack getStackAt(int index)
    {
        ACWindowStack stack;
        if (this.isValidIndex(index)) {
            stack = (ACWindowStack)this.stackContainer.getChildAt(index);
        }
        else {
            stack = null;
        }
        return stack;
    }

    /**
     * Compares by identity and returns -1 when the stack is absent or null.
     */
    private int indexOfStack(ACWindowStack stack)
    {
        for (int i = 0; i < this.stackContainer.getChildCount(); i++) {
            if (stack == this.getStackAt(i)) {
                return i;
            }
        }
        return -1;
    }

    final ACWindowStack getCurrentStack() {
        return this.currentStack;
    }

    final int getCurrentIndex() {
        return this.indexOfStack(this.currentStack);
    }

    /**
     * A null header is ignored. Detaching from any old parent first lets the same view be moved
     * here, and index 0 places it beneath the stack, panel and overlay layers.
     */
    final void setHeaderView(View headerView)
    {
        if (headerView != null) {
            if (headerView.getParent() != null) {
                ((ViewGroup)headerView.getParent()).removeView(headerView);
            }
            this.addView(headerView, 0, matchParams);
            this.headerView = headerView;
        }
    }

    /**
     * Header toggling switches only between VISIBLE and INVISIBLE, so the header keeps its space
     * in layout, and both calls do nothing without a header.
     */
    final void hideHeader()
    {
        if (this.headerView != null && this.headerView.getVisibility() == View.VISIBLE) {
            this.headerView.setVisibility(View.INVISIBLE);
        }
    }

    final void showHeader()
    {
        if (this.headerView != null && this.headerView.getVisibility() != View.VISIBLE) {
            this.headerView.setVisibility(View.VISIBLE);
        }
    }

    final void showContainer() {
        this.stackContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the stack container takes no space while hidden.
     */
    final void hideContainer() {
        this.stackContainer.setVisibility(View.GONE);
    }

    /**
     * Null is ignored. A view with another parent is detached first, because Android allows only
     * one parent per view.
     */
    final void addOverlay(View view)
    {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            this.overlayContainer.addView(view);
        }
    }

    final void removeOverlay(View view)
    {
        // Removes only views whose parent is the overlay container, so views attached elsewhere
        // are left alone.
        if (view != null && view.getParent() != null && view.getParent() == this.overlayContainer) {
            this.overlayContainer.removeView(view);
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * On a changed layout, stores the display size and this view's size in Utilities, with noValue
     * as their height difference: a display height of 1920 and a host height of 1800 give 120. The
     * context must be an Activity for the cast to succeed. layoutTask is posted so it runs after
     * the current layout pass.
     */
    protected final void onLayout(boolean changed, int left, int top, int right, final int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            final Display defaultDisplay = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay();
            Utilities.screenWidth = defaultDisplay.getWidth();
            Utilities.screenHeight = defaultDisplay.getHeight();
            Utilities.cachedWidth = right - left;
            Utilities.cachedHeight = bottom - top;
            Utilities.noValue = Utilities.screenHeight - Utilities.cachedHeight;
            this.post(layoutTask);
        }
    }

    /**
     * If a layout is already pending here, makes sure the parent has one too. Otherwise
     * forceLayout only marks this view for the next pass, without scheduling one.
     */
    final void refreshLayout() {
        if (this.isLayoutRequested()) {
            ViewParent parent = this.getParent();
            if (parent != null && !parent.isLayoutRequested()) {
                parent.requestLayout();
            }
        } else {
            this.forceLayout();
        }
    }

    public final void requestLayout() {
        super.requestLayout();
    }

    /**
     * The web engine is notified only when UCMobileWebKit reports an instance, so an earlier
     * resize never reaches WebKitHelper.
     */
    protected final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (UCMobileWebKit.isInstanceCreated()) {
            WebKitHelper.getWebKit().notifyWindowSizeChanged();
        }
    }

    protected final void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * The DelayedCallback built in the constructor for this host, reused by every post from
     * onLayout.
     */
    private Runnable layoutTask;
}
