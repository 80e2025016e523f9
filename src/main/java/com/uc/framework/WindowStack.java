/*
 * Keeps a FrameLayout-based stack of BaseWindows whose bottom entry is the root window, which
 * pushes and pops never remove. pushWindow and popWindow attach or detach the top window either as
 * a child view or through WindowHelper's window-manager calls. Both send numbered state bytes to
 * the moving window and the window beneath it, and schedule 300 ms follow-ups whose runnables stay
 * in pendingCallbacks until the next popWindow cancels them. layoutWindows writes bounds into the
 * static tmpBounds that applyDefaultParams reads when building window parameters, so the bounds
 * set before a push decide its position. The hasDrawn flag, cleared by two dispatcher events, lets
 * an invisible stack skip measure and layout.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Stack;

final class WindowStack extends FrameLayout implements NotificationListener {
    /**
     * Shared by every WindowStack instance: the last layoutWindows call on any stack sets the
     * bounds the next pushWindow uses. The rectangle stays empty until that first call.
     */
    private static final Rect tmpBounds = new Rect();
    private BaseWindow rootWindow;
    /**
     * Raw stack of BaseWindow; element 0 is the root, and peek gives the top.
     */
    private Stack stack = new Stack();
    /**
     * Set only while a push or pop runs, and nulled at the end of each.
     */
    private BaseWindow currentWindow, belowWindow;

    /**
     * The two AttributeSet constructors leave rootWindow null and the stack empty, so getTopWindow
     * and applyDefaultParams need a stack built by the BaseWindow constructor.
     */
    public WindowStack(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WindowStack(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the root as the first child and first stack entry, then subscribes this stack to
     * EVENT_TYPE_16 and EVENT_TYPE_1 so notify can reset hasDrawn.
     */
    public WindowStack(Context context, BaseWindow baseWindow)
    {
        super(context);
        assert (baseWindow != null);
        this.rootWindow = baseWindow;
        this.currentWindow = rootWindow;
        this.addView(baseWindow);
        this.stack.push(this.currentWindow);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_16);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
    }

    /**
     * Skips index 0, the root, and moves only window-manager windows that carry layout params. For
     * example, (0, 50, 1080, 1800) gives x 0, y 50, width 1080 and height 1800, and only attached
     * windows get updateWindowView. The bounds stay in tmpBounds for later pushes even when the
     * stack holds only the root.
     */
    final void layoutWindows(int left, int top, int width, int height)
    {
        WindowManager.LayoutParams layoutParams;
        WindowStack.tmpBounds.set(left, top, left + width, top + height);
        if (this.stack.size() > 1) {
            for (int i = 1; i < this.stack.size(); i++) {
                BaseWindow window = (BaseWindow)this.stack.elementAt(i);
                if (window.usesWindowManager()) {
                    layoutParams = (WindowManager.LayoutParams)window.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.x = tmpBounds.left;
                        layoutParams.y = tmpBounds.top;
                        layoutParams.width = tmpBounds.width();
                        layoutParams.height = tmpBounds.height();
                        if (window.getParent() != null) {
                            WindowHelper.updateWindowView(this.mContext, window, layoutParams);
                        }
                    }
                }
            }
        }
    }

    public final BaseWindow getRootWindow() { return rootWindow; }

    /**
     * Returns the root when nothing has been pushed.
     */
    final BaseWindow getTopWindow()
    {
        return (BaseWindow)this.stack.peek();
    }

    /**
     * A window that already has a parent is ignored. Existing WindowManager params are reused as
     * an object, but the defaults are reapplied to them and then adjusted from the window's own
     * settings.
     */
    final void pushWindow(BaseWindow baseWindow, boolean animated)
    {
        if (baseWindow.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = baseWindow.getLayoutParams();
            WindowManager.LayoutParams layoutParams2;
            if (layoutParams != null && layoutParams instanceof WindowManager.LayoutParams) {
                layoutParams2 = (WindowManager.LayoutParams)layoutParams;
                this.applyDefaultParams(layoutParams2);
            }
            else {
            	layoutParams2 = new WindowManager.LayoutParams();
                this.applyDefaultParams(layoutParams2);
            }
            if (baseWindow.needsRgbaFormat()) {
                layoutParams2.format = 1;
            }

            this.currentWindow = baseWindow;
            // The below window is read with peek before the push, so it is the previous top.
            this.belowWindow = (BaseWindow)this.stack.peek();
            if (!this.currentWindow.isWindowFrozen() && (animated || this.currentWindow.usesWindowManager())) {
                this.currentWindow.setSkinEnabled(true);
            }
            if (this.currentWindow.getVisibility() != View.VISIBLE) {
                this.currentWindow.setVisibility(View.VISIBLE);
            }
            // A window type other than -1 replaces the default, and types 1 to 99 also drop the
            // root's token.
            if (this.currentWindow.getWindowType() != -1) {
                layoutParams2.type = this.currentWindow.getWindowType();
                if (layoutParams2.type > 0 && layoutParams2.type <= 99) {
                    layoutParams2.token = null;
                }
            }
            // The extra flag is set only on SDK 11 or later and only when Utilities judges the
            // screen large.
            if (this.currentWindow.wantsHardwareAcceleration() && Utilities.isSdkAtLeast(11)) {
            	boolean largeDisplay = Utilities.isLargeDisplay(Utilities.screenWidth, Utilities.screenHeight);
                if (largeDisplay) {
                    layoutParams2.flags |= 16777216;
                }
            }
            
            // When animated, window animations come from the window's own style and states 0 and 3
            // go out now; 300 ms later the below window gets 4 and the new one gets 1. In both
            // branches the below window is hidden after 300 ms unless the new window is frozen.
            if (animated) {
                layoutParams2.windowAnimations = this.currentWindow.getWindowAnimStyle();
                this.currentWindow.handleWindowState((byte)0);
                this.belowWindow.handleWindowState((byte)3);
                if (!this.currentWindow.isWindowFrozen()) {
                    this.hideDelayed(this.belowWindow);
                }
                this.animateDelayed(this.belowWindow, (byte)4);
                this.animateDelayed(this.currentWindow, (byte)1);
            }
            else {
                layoutParams2.windowAnimations = 0;
                this.currentWindow.handleWindowState((byte)2);
                this.belowWindow.handleWindowState((byte)5);
                if (!this.currentWindow.isWindowFrozen()) {
                    this.hideDelayed(this.belowWindow);
                }
            }
            // State 12 is sent after attaching in both branches. For a plain child view that
            // reports isWindowAnimating, the below window goes GONE at once instead of waiting for
            // the delayed hide.
            if (baseWindow.usesWindowManager()) {
            	if (baseWindow.getParent() == null) {
                    WindowHelper.addWindowView(this.mContext, baseWindow, layoutParams2);
                }
            	baseWindow.handleWindowState((byte)12);
            }
            else {
                this.addView(baseWindow);
                baseWindow.handleWindowState((byte)12);
                if (baseWindow.isWindowAnimating()) {
                    belowWindow.setVisibility(View.GONE);
                }
            }
            // The window is pushed only after attaching, so during the state calls the stack still
            // ends at the below window.
            this.stack.push(baseWindow);
            this.currentWindow = null;
            this.belowWindow = null;
        }
    }

    /**
     * Cancels every pending delayed call from earlier pushes and pops first, so a late hide cannot
     * hide the window being revealed.
     */
    final void popWindow(boolean animated)
    {
        boolean detachDeferred = false;
        if (this.pendingCallbacks.size() > 0) {
            for (int i = 0; i < this.pendingCallbacks.size(); i++) {
                this.removeCallbacks((Runnable)this.pendingCallbacks.get(i));
            }
            this.pendingCallbacks.clear();
        }
        // With only the root left, nothing happens, so the root is never popped.
        if (this.stack.size() > 1) {
            this.currentWindow = (BaseWindow)this.stack.pop();
            this.belowWindow = (BaseWindow)this.stack.peek();
            if (this.currentWindow != this.rootWindow && this.currentWindow != null) {
                if (!this.currentWindow.isWindowFrozen() && (animated || this.currentWindow.usesWindowManager())) {
                    this.currentWindow.setSkinEnabled(true);
                    this.currentWindow.invalidate();
                }
                boolean belowWasHidden;
                // belowWasHidden records whether the below window had been hidden or gone, which
                // decides the deferred detach further down.
                if (this.belowWindow.getVisibility() != View.VISIBLE) {
                    this.belowWindow.setVisibility(View.VISIBLE);
                    belowWasHidden = true;
                }
                else {
                    belowWasHidden = false;
                }
                if (animated) {
                    // Restores the window's animation style on its params so the window manager
                    // animates the removal. States 3 and 0 go out now, then 1 for the below window
                    // and 4 for the popped one after 300 ms.
                    if (this.currentWindow.usesWindowManager() && this.currentWindow.getParent() != null) {
                    	WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)this.currentWindow.getLayoutParams();
                        layoutParams.windowAnimations = this.currentWindow.getWindowAnimStyle();
                        WindowHelper.updateWindowView(this.mContext, this.currentWindow, layoutParams);
                    }
                    this.currentWindow.handleWindowState((byte)3);
                    this.belowWindow.handleWindowState((byte)0);
                    this.animateDelayed(this.belowWindow, (byte)1);
                    this.animateDelayed(this.currentWindow, (byte)4);
                }
                else {
                    // Without animation, windowAnimations is zeroed so the removal is instant, and
                    // states 5 and 2 go out.
                    ViewGroup.LayoutParams layoutParams = this.currentWindow.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams)layoutParams).windowAnimations = 0;
                        if (this.currentWindow.getParent() != null) {
                            WindowHelper.updateWindowView(this.mContext, this.currentWindow, layoutParams);
                        }
                    }
                    this.currentWindow.handleWindowState((byte)5);
                    this.belowWindow.handleWindowState((byte)2);
                    // For a window-manager window above a window that was just made visible,
                    // detaching is handed to DelayedDetachTask after 20 ms. That task is not added
                    // to pendingCallbacks, so a later pop does not cancel it.
                    if (this.currentWindow.usesWindowManager() && belowWasHidden) {
                        detachDeferred = true;
                        this.postDelayed(new DelayedDetachTask(this, this.currentWindow), 20L);
                    }
                }
                // Otherwise the window leaves now, through WindowHelper or removeView, and gets
                // state 13.
                if (this.currentWindow.usesWindowManager()) {
                    if (!detachDeferred) {
                    	if (this.currentWindow.getParent() != null) {
                            WindowHelper.removeWindowView(this.mContext, this.currentWindow);
                        }
                        this.currentWindow.handleWindowState((byte)13);
                    }
                }
                else {
                    this.removeView(this.currentWindow);
                    this.currentWindow.handleWindowState((byte)13);
                }
                Utilities.postDelayedTask(400L);
                this.currentWindow = null;
                this.belowWindow = null;
            }
        }
    }

    /**
     * Holds runnables from animateDelayed and hideDelayed. They stay listed after running until
     * popWindow clears the list, and removing a callback that already ran has no effect.
     */
    ArrayList pendingCallbacks = new ArrayList();
    private void animateDelayed(BaseWindow baseWindow, byte state)
    {
        DelayedWindowCall runnable = new DelayedWindowCall(this, baseWindow, state);
        this.pendingCallbacks.add(runnable);
        this.postDelayed(runnable, 300L);
    }

    private void hideDelayed(BaseWindow baseWindow)
    {
        DelayedHideTask runnable = new DelayedHideTask(this, baseWindow);
        this.pendingCallbacks.add(runnable);
        this.postDelayed(runnable, 300L);
    }

    /**
     * Drops every window between the root and the top without sending them any state, then pops
     * the top normally. With [root, A, B, C], the loop removes B and then A, leaving [root, C],
     * and popWindow removes C. A lone root is left untouched, and with two entries only the pop
     * runs.
     */
    final void clearAbove(boolean animated)
    {
        int size = this.stack.size();
        if (size != 1) {
            for (int i = size - 1 - 1; i > 0; --i) {
                BaseWindow window = (BaseWindow)this.stack.remove(i);
                if (window.usesWindowManager()) {
                    if (window.getParent() == null) {
                    }
                    else {
                        WindowHelper.removeWindowView(this.mContext, window);
                    }
                }
                else {
                    this.removeView(window);
                }
            }
            this.popWindow(animated);
        }
    }

    /**
     * Zeros the animation style of an attached, non-root window-manager window so its next update
     * or removal is not animated.
     */
    final void resetAnimation(BaseWindow window)
    {
        if (window != null && window.getParent() != null && window != this.rootWindow && window.usesWindowManager()) {
        	WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)window.getLayoutParams();
            layoutParams.windowAnimations = 0;
            if (window.getParent() != null) {
                WindowHelper.updateWindowView(this.mContext, window, layoutParams);
            }
        }
    }

    /**
     * Becomes true after a draw; while it is true and the stack is INVISIBLE, measure keeps the
     * previous size and layout is skipped.
     */
    private boolean hasDrawn = false;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try {
            if (this.hasDrawn && this.getVisibility() == View.INVISIBLE) {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } catch (Throwable t) { }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (this.hasDrawn && this.getVisibility() == View.INVISIBLE) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public final void draw(Canvas canvas)
    {
        super.draw(canvas);
        this.hasDrawn = true;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        this.hasDrawn = true;
    }

    /**
     * Events 16 and 1 clear hasDrawn, so the next measure and layout run in full even if the stack
     * is invisible.
     */
    public final void notify(AppEvent dataAdaptor)
    {
        if (dataAdaptor.type == EventDispatcher.EVENT_TYPE_16
        || (dataAdaptor.type == EventDispatcher.EVENT_TYPE_1)) {
            this.hasDrawn = false;
        }
    }

    /**
     * Fills params from the root's window token and from tmpBounds. The type depends on
     * SystemFacade.hasSmartBar, and the only flag change is clearing bit 0x80. A zero width or
     * height falls back to -1, so before any layoutWindows call x and y are 0 and both sizes are
     * -1.
     */
    private void applyDefaultParams(WindowManager.LayoutParams layoutParams)
    {
        layoutParams.format = 1;
        layoutParams.type = (SystemFacade.hasSmartBar() ? 2 : 1000);
        layoutParams.token = this.rootWindow.getWindowToken();
        layoutParams.flags &= 0xFFFFFF7F;
        layoutParams.softInputMode = 32;
        layoutParams.windowAnimations = R.style.WindowAnim;
        layoutParams.x = tmpBounds.left;
        layoutParams.y = tmpBounds.top;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (tmpBounds.width() != 0) {
            layoutParams.width = tmpBounds.width();
        }
        else {
            layoutParams.width = -1;
        }
        if (tmpBounds.height() != 0) {
            layoutParams.height = tmpBounds.height();
        }
        else {
            layoutParams.height = -1;
        }
    }
}
