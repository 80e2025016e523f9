/*
 * Keeps a stack of BaseWindow views inside one FrameLayout, with the root window at the bottom.
 * Push and pop switch the shown window either at once or by running animations on both the
 * incoming and the outgoing window. currentWindow and previousWindow hold the pair in transition,
 * and the entering and exiting flags mark an animation in flight. clearPending runs at the start
 * of every push and pop and cancels any such transition before a new one begins. Once the view has
 * drawn, measure and layout are skipped while it is invisible; two dispatcher events reset that
 * drawn flag.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class ACWindowStack extends FrameLayout implements NotificationListener {
    /**
     * Holds the incoming window during a push and the outgoing window during a pop; a non-animated
     * switch or a cancel method sets it back to null.
     */
    private BaseWindow currentWindow;
    /**
     * Set true by each draw pass and false by the two registered dispatcher events; onMeasure and
     * onLayout skip their work only while it is true and the view is INVISIBLE.
     */
    private boolean drawn;
    /**
     * Marks an animated push in flight, so clearPending calls cancelEnterAnimation if another push
     * or pop arrives first.
     */
    private boolean entering;
    /**
     * Marks an animated pop in flight, so clearPending calls cancelExitAnimation if another push
     * or pop arrives first.
     */
    private boolean exiting;
    private Animation popExitAnim;
    private Animation popInAnim;
    private BaseWindow previousWindow;
    private Animation pushExitAnim;
    private Animation pushInAnim;
    private BaseWindow rootWindow;

    /**
     * Only the BaseWindow constructor pushes a root; popWindow needs more than one entry, so that
     * root is never popped.
     */
    private Stack windowStack;
    /**
     * Runnables posted on this view; clearPending removes each one from the message queue and then
     * empties the list.
     */
    ArrayList pendingCallbacks;

    public ACWindowStack(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.windowStack = new Stack();
        this.pendingCallbacks = new ArrayList();
        this.drawn = false;
    }

    public ACWindowStack(Context context, BaseWindow baseWindow) {
        super(context);
        this.windowStack = new Stack();
        this.pendingCallbacks = new ArrayList();
        this.drawn = false;
        assert baseWindow != null;
        this.rootWindow = baseWindow;
        this.currentWindow = this.rootWindow;
        addView(this.rootWindow);
        this.windowStack.push(this.currentWindow);
        // The four defaults are requested by index 0 to 3 and stored as push-in, push-exit, pop-in
        // and pop-exit; a window's own animation takes precedence over each default.
        WindowAnimationProvider windowAnimationProvider = new WindowAnimationProvider(this.mContext);
        this.pushInAnim = windowAnimationProvider.createAnimation(0);
        this.pushExitAnim = windowAnimationProvider.createAnimation(2);
        this.popInAnim = windowAnimationProvider.createAnimation(1);
        this.popExitAnim = windowAnimationProvider.createAnimation(3);
        EventDispatcher.getInstance();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_16);
        EventDispatcher.getInstance();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
    }

    final BaseWindow getRootWindow() {
        return this.rootWindow;
    }

    final BaseWindow getTopWindow() {
        // Throws EmptyStackException on an empty stack, which can occur with the AttributeSet
        // constructor because it pushes no root.
        return (BaseWindow) this.windowStack.peek();
    }

    /**
     * Does nothing if the window already has a parent, so an attached window cannot be pushed
     * twice; previousWindow is the old top, read before the push.
     */
    final void pushWindow(BaseWindow baseWindow, boolean animate) {
        if (baseWindow.getParent() == null) {
            clearPending();
            this.currentWindow = baseWindow;
            this.previousWindow = (BaseWindow) this.windowStack.peek();
            // Skin is enabled on the new window only for an animated push of a window that is not
            // frozen.
            if (!this.currentWindow.isWindowFrozen() && animate) {
                this.currentWindow.setSkinEnabled(true);
            }
            // 0 is View.VISIBLE; a window hidden earlier has to be made visible before it is
            // attached and animated.
            if (this.currentWindow.getVisibility() != 0) {
                this.currentWindow.setVisibility(0);
            }
            addView(baseWindow);
            if (animate) {
                this.currentWindow.handleWindowState((byte) 0);
                this.previousWindow.handleWindowState((byte) 3);
                // The window is pushed before its animation starts, so getTopWindow already
                // returns it during the transition.
                this.windowStack.push(this.currentWindow);
                this.currentWindow.handleWindowState((byte) 12);
                // The incoming window supplies both animations, its own enter animation and the
                // exit animation for the old top; each falls back to the stack's default.
                Animation enterAnimation = this.currentWindow.getEnterAnimation();
                if (enterAnimation == null) {
                    enterAnimation = this.pushInAnim;
                }
                if (enterAnimation != null) {
                    // entering is set only when an enter animation actually starts.
                    enterAnimation.setAnimationListener(new PushAnimationListener(this));
                    this.entering = true;
                    this.currentWindow.startAnimation(enterAnimation);
                }
                Animation exitAnimation = this.currentWindow.getExitAnimation();
                if (exitAnimation == null) {
                    exitAnimation = this.pushExitAnim;
                }
                if (exitAnimation != null) {
                    this.previousWindow.startAnimation(exitAnimation);
                    return;
                }
                return;
            }
            this.currentWindow.handleWindowState((byte) 2);
            this.previousWindow.handleWindowState((byte) 5);
            // Without animation the old top is hidden at once: it becomes INVISIBLE (4) unless the
            // new window is frozen, and GONE (8) when the new window reports that it is animating.
            if (!this.currentWindow.isWindowFrozen()) {
                this.previousWindow.setVisibility(4);
            }
            if (this.currentWindow.isWindowAnimating()) {
                this.previousWindow.setVisibility(8);
            }
            this.windowStack.push(this.currentWindow);
            this.currentWindow.handleWindowState((byte) 12);
            // Both references are cleared because no transition is left to finish.
            this.currentWindow = null;
            this.previousWindow = null;
        }
    }

    /**
     * Does nothing when the stack holds one window or fewer. The popped window becomes
     * currentWindow and the new top becomes previousWindow.
     */
    final void popWindow(boolean animate) {
        if (this.windowStack.size() > 1) {
            clearPending();
            this.currentWindow = (BaseWindow) this.windowStack.pop();
            this.previousWindow = (BaseWindow) this.windowStack.peek();
            if (this.currentWindow != this.rootWindow && this.currentWindow != null) {
                String str = "PopWindow: " + this.currentWindow;
                if (!this.currentWindow.isWindowFrozen() && animate) {
                    this.currentWindow.setSkinEnabled(true);
                    this.currentWindow.invalidate();
                }
                // The window below is made visible again before it is revealed.
                if (this.previousWindow.getVisibility() != 0) {
                    this.previousWindow.setVisibility(0);
                }
                // Both animations come from the outgoing window: its pop-enter animation runs on
                // that window and its pop-exit animation runs on the window being revealed.
                // exiting lets clearPending end the pop early.
                if (animate) {
                    this.currentWindow.handleWindowState((byte) 3);
                    this.previousWindow.handleWindowState((byte) 0);
                    Animation popEnterAnimation = this.currentWindow.getPopEnterAnimation();
                    if (popEnterAnimation == null) {
                        popEnterAnimation = this.popInAnim;
                    }
                    if (popEnterAnimation != null) {
                        popEnterAnimation.setAnimationListener(new PopAnimationListener(this));
                        this.exiting = true;
                        this.currentWindow.startAnimation(popEnterAnimation);
                    }
                    Animation popExitAnimation = this.currentWindow.getPopExitAnimation();
                    if (popExitAnimation == null) {
                        popExitAnimation = this.popExitAnim;
                    }
                    if (popExitAnimation != null) {
                        this.previousWindow.startAnimation(popExitAnimation);
                        return;
                    }
                    return;
                }
                // Without animation, the outgoing window's system window animation is set to 0. If
                // the window is still attached, its params are reapplied through WindowHelper
                // before it is removed.
                ViewGroup.LayoutParams layoutParams = this.currentWindow.getLayoutParams();
                if (layoutParams != null && (layoutParams instanceof WindowManager.LayoutParams)) {
                    ((WindowManager.LayoutParams) layoutParams).windowAnimations = 0;
                    if (this.currentWindow.getParent() != null) {
                        WindowHelper.updateWindowView(this.mContext, this.currentWindow, layoutParams);
                    }
                }
                this.currentWindow.handleWindowState((byte) 5);
                this.previousWindow.handleWindowState((byte) 2);
                // State 13 is sent after the view is removed, in the same order that
                // cancelExitAnimation uses.
                removeView(this.currentWindow);
                this.currentWindow.handleWindowState((byte) 13);
                // clearPending cancels this delayed task through Utilities.cancelDelayedTask if
                // another switch starts first.
                Utilities.postDelayedTask(100L);
                this.currentWindow = null;
                this.previousWindow = null;
            }
        }
    }

    /**
     * With [root, A, B, C], the loop removes index 2 (B) and then index 1 (A) without animation,
     * leaving [root, C]. popWindow then pops C with the requested animation. With only the root on
     * the stack, nothing happens.
     */
    final void popToRoot(boolean animate) {
        int i;
        int windowCount = this.windowStack.size();
        if (windowCount != 1) {
            // Remove everything between the root and the top window, then pop the top one
            i = windowCount - 2;
            while (i > 0) {
                BaseWindow baseWindow = (BaseWindow) this.windowStack.remove(i);
                String str = "PopToRootWindow: " + baseWindow;
                removeView(baseWindow);
                baseWindow.handleWindowState((byte) 13);
                i--;
            }
            popWindow(animate);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Once drawn and INVISIBLE (4), the panel keeps the previous measured size instead of
            // measuring its children; any Throwable thrown while measuring is caught and ignored.
            if (!this.drawn || getVisibility() != 4) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is skipped under the same condition as in onMeasure, so children keep their last
        // positions.
        if (!this.drawn || getVisibility() != 4) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.drawn = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.drawn = true;
    }

    @Override
    public void notify(AppEvent appEvent) {
        // Both registered event types have the same effect: the next measure and layout pass runs
        // in full.
        if (appEvent.type == EventDispatcher.EVENT_TYPE_16) {
            this.drawn = false;
        } else if (appEvent.type == EventDispatcher.EVENT_TYPE_1) {
            this.drawn = false;
        }
    }

    /**
     * Completes a push. The old top is hidden under the same rules as a non-animated push, the
     * final states are sent, and the transition fields are cleared. If either window is null, only
     * the flag and the fields are reset.
     */
    final void cancelEnterAnimation() {
        if (!(this.currentWindow == null || this.previousWindow == null)) {
            if (!this.currentWindow.isWindowFrozen()) {
                this.previousWindow.setVisibility(4);
            }
            this.previousWindow.handleWindowState((byte) 4);
            this.currentWindow.handleWindowState((byte) 1);
            if (this.currentWindow.isWindowAnimating()) {
                this.previousWindow.setVisibility(8);
            }
        }
        this.entering = false;
        this.currentWindow = null;
        this.previousWindow = null;
    }

    /**
     * Completes a pop by removing the outgoing window from this layout and scheduling the delayed
     * task, as the non-animated pop does; if either window is null, only the flag and the fields
     * are reset.
     */
    final void cancelExitAnimation() {
        if (!(this.currentWindow == null || this.previousWindow == null)) {
            this.previousWindow.handleWindowState((byte) 1);
            this.currentWindow.handleWindowState((byte) 4);
            removeView(this.currentWindow);
            this.currentWindow.handleWindowState((byte) 13);
        }
        this.exiting = false;
        Utilities.postDelayedTask(100L);
        this.currentWindow = null;
        this.previousWindow = null;
    }

    /**
     * The order of steps matters: view animations are cleared on currentWindow and previousWindow
     * before the cancel methods run, because those methods set both fields to null.
     */
    private void clearPending() {
        if (this.pendingCallbacks.size() > 0) {
            Iterator it = this.pendingCallbacks.iterator();
            while (it.hasNext()) {
                removeCallbacks((Runnable) it.next());
            }
            this.pendingCallbacks.clear();
        }
        if (this.currentWindow != null) {
            this.currentWindow.setAnimation(null);
        }
        if (this.previousWindow != null) {
            this.previousWindow.setAnimation(null);
        }
        if (this.entering) {
            cancelEnterAnimation();
        }
        if (this.exiting) {
            cancelExitAnimation();
        }
        Utilities.cancelDelayedTask();
    }

}
