/*
 * Routes workspace input for this state. The back key's up or a busy event goes to the idle state
 * and leaves edit mode. A touch that starts in the bottom inset goes to the workspace's own
 * dispatch. Other touches go to the cell pager and to the widget under the finger. A down on an
 * unlocked widget arms longPressTask with dragStarter; if an up does not cancel it first, it
 * starts a drag and moves to DropState. pressedView is shared with DragStartRunnable, which
 * cancels and clears it when the drag starts, and a folder view event opens the folder panel and
 * moves to the state held by LongPressDragHandlerHolder.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.launcher.view.WorkspacePager;
import com.uc.util.DelayedTask;

/**
 * Single shared instance from getInstance. Its fields outlive a gesture, so onStateEntered clears
 * the per-gesture ones.
 */
public final class DragGestureHandler extends BaseState {
    /**
     * Set when the workspace accepts a down in the bottom inset, and cleared on up, cancel or
     * outside. While it is set, intercept, generic motion and touch events go to the workspace's
     * super dispatch, and pager scrolling stays locked.
     */
    private boolean dockTouching;
    /**
     * Latched on each down from whether the folder panel is open, and cleared on up or cancel.
     * While it is true, the touch is swallowed without any routing.
     */
    private boolean popupOpen;
    /**
     * Widget that accepted the current down and gets the rest of the gesture. It is
     * package-private so DragStartRunnable can cancel and clear it.
     */
    View pressedView;
    /**
     * Scratch rect for a child's bounds relative to the workspace, used to shift events into the
     * child's coordinates.
     */
    private Rect viewRect = new Rect();
    private DelayedTask longPressTask = new DelayedTask();
    private DragStartRunnable dragStarter = new DragStartRunnable(this);

    /**
     * The byte argument is ignored; this only delegates to the no-argument constructor.
     */
    DragGestureHandler(byte b) {
        this();
    }

    DragGestureHandler() {
    }

    /**
     * 获取全局唯一静态实例
     *
     * @return 全局唯一静态实例 
     */
    public static DragGestureHandler getInstance() {
        return DragGestureHandlerHolder.INSTANCE;
    }

    @Override
    public final boolean onKeyEvent(LauncherWindow launcher, KeyEvent keyEvent) {
        boolean handled = true;
        switch(keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                switch(keyEvent.getAction()) {
                    // Only the back key's up resets the state and counts as handled; its down is
                    // reported unhandled.
                    case 1: {
                        this.onStateReset(launcher);
                        break;
                    }
                    default: {
                        handled = false;
                        break;
                    }
                }

                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }

    @Override
    public final boolean onInterceptTouchEvent(LauncherWindow launcher, MotionEvent motionEvent) {
        // Intercepts only during a dock touch, and then leaves the decision to the workspace's
        // superclass.
        return this.dockTouching ? LauncherWindow.getWorkspace().superInterceptTouchEvent(motionEvent) : false;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return this.dockTouching ? LauncherWindow.getWorkspace().superTouchEvent(motionEvent) : false;
    }

    @Override
    public final boolean onTouchEvent(LauncherWindow launcher, MotionEvent motionEvent) {
        LauncherWorkspace workspace;
        boolean consumed = true;
        if(motionEvent.getAction() == 0) {
            if(launcher.getFolderPanel() != null && launcher.getFolderPanel().isOpened()) {
                this.popupOpen = true;
            }
            else {
                this.popupOpen = false;
            }
        }

        // consumed becomes false only when no panel was open at the down and the workspace needs
        // no confirmation. Otherwise nothing below runs, and the event is still reported handled.
        if(!this.popupOpen && !LauncherWindow.getWorkspace().needsConfirmation()) {
            consumed = false;
        }

        // Cleared after the check above, so the up or cancel that ends a swallowed gesture is
        // swallowed as well.
        if(motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.popupOpen = false;
        }

        if(!consumed) {
            int y = (int)motionEvent.getY();
            int action = motionEvent.getAction();
            workspace = LauncherWindow.getWorkspace();
            // touches starting in the bottom inset go to the workspace itself
            if(action == 0 && y > workspace.getHeight() - workspace.getBottomInset()) {
                // If the workspace takes the down, the dock owns the whole gesture, and the cell
                // pager's scrolling is locked until the gesture ends.
                boolean dispatched = workspace.superDispatchTouchEvent(motionEvent);
                if(dispatched) {
                    this.dockTouching = true;
                    workspace.getCellPager().lockScroll();
                }

                consumed = dispatched;
            }
            else {
                consumed = false;
                // Follow-up events of a dock gesture go to the workspace and never reach the pager
                // or widgets.
                if(this.dockTouching) {
                    consumed = true;
                    switch(action) {
                        case 1: 
                        case 3: 
                        // Up, cancel and outside end the dock gesture: the event is forwarded,
                        // scrolling is unlocked and the flag is cleared.
                        case 4: {
                            workspace.superDispatchTouchEvent(motionEvent);
                            workspace.getCellPager().unlockScroll();
                            this.dockTouching = false;
                            break;
                        }
                        case 2: {
                            workspace.superDispatchTouchEvent(motionEvent);
                        }
                    }
                }
            }

            if(!consumed) {
                // Gestures not owned by the dock feed the pager their down, up, cancel and move
                // events, before any widget handling.
                WorkspacePager pager = LauncherWindow.getWorkspace().getCellPager();
                switch(motionEvent.getAction()) {
                    case 0: {
                        pager.dispatchTouchEvent(motionEvent);
                        break;
                    }
                    case 1: 
                    case 3: {
                        pager.dispatchTouchEvent(motionEvent);
                        break;
                    }
                    case 2: {
                        pager.dispatchTouchEvent(motionEvent);
                    }
                }

                // While the workspace animates, a pending drag start is dropped and the pressed
                // widget gets a synthetic cancel at (0,0). pressedView itself is not cleared here.
                if(LauncherWindow.getWorkspace().isAnimating()) {
                    this.longPressTask.cancel();
                    if(this.pressedView != null) {
                        long now = System.currentTimeMillis();
                        this.pressedView.dispatchTouchEvent(MotionEvent.obtain(now, now, 3, 0f, 0f, 0));
                    }
                }
                else {
                    // Non-down events are shifted into pressedView's coordinates and then shifted
                    // back, so later code still reads workspace coordinates. For example, a view
                    // at left 100, top 200 receives a touch at (130,250) as (30,50).
                    if(motionEvent.getAction() != 0 && this.pressedView != null && this.pressedView != null) {
                        LauncherWindow.getWorkspace().getRelativeRect(this.pressedView, this.viewRect);
                        motionEvent.offsetLocation(-this.viewRect.left, -this.viewRect.top);
                        this.pressedView.dispatchTouchEvent(motionEvent);
                        motionEvent.offsetLocation(this.viewRect.left, this.viewRect.top);
                    }

                    int x = (int)motionEvent.getX();
                    y = (int)motionEvent.getY();
                    switch(motionEvent.getAction()) {
                        case 0: {
                            // Each down starts with no pressed view. Only LauncherWidget children
                            // are handled, and those whose model type is 4 are skipped.
                            this.pressedView = null;
                            View child = LauncherWindow.getWorkspace().getViewAt(x, y);
                            if(!(child instanceof LauncherWidget)) {
                                break;
                            }

                            if(((LauncherWidget)child).getModel() != null && ((LauncherWidget)child).getModel().getType() == 4) {
                                break;
                            }

                            LauncherWindow.getWorkspace().getRelativeRect(child, this.viewRect);
                            motionEvent.offsetLocation(-this.viewRect.left, -this.viewRect.top);
                            boolean childConsumed = child.dispatchTouchEvent(motionEvent);
                            motionEvent.offsetLocation(this.viewRect.left, this.viewRect.top);
                            // Delay before the drag start fires. It becomes 120 for folder views.
                            long delay = 90L;
                            if(childConsumed) {
                                this.pressedView = child;
                                // A widget that reports itself touch-pressed keeps the gesture,
                                // and no drag is scheduled.
                                if(((LauncherWidget)child).isTouchPressed()) {
                                    break;
                                }

                                // A folder stays as pressedView but loses its pressed look and
                                // waits 120. Any other widget is cancelled and dropped, so later
                                // events reach it only if a drag starts.
                                if(child instanceof FolderWidgetView) {
                                    ((LauncherWidget)child).setPressed(false);
                                    delay = 120L;
                                }
                                else {
                                    this.pressedView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, 3, 0f, 0f, 0));
                                    this.pressedView = null;
                                }
                            }

                            // Children in a locked cell never start a drag; children without cell
                            // layout params always may.
                            if(!(child.getLayoutParams() instanceof CellLayout.LayoutParams) || !(((CellLayout.LayoutParams)child.getLayoutParams()).locked)) {
                                Point touchPoint = new Point(x, y);
                                // setup runs before the callback is set and the task scheduled, so
                                // the starter holds this child and the workspace-space touch
                                // point.
                                this.dragStarter.setup(launcher, child, touchPoint);
                                this.longPressTask.setCallback(this.dragStarter);
                                this.longPressTask.schedule(delay);
                            }

                            break;
                        }
                        case 1: {
                            // An up before the delay ends cancels the pending drag start.
                            this.longPressTask.cancel();
                            break;
                        }
                    }
                }
            }
        }

        // Every event is reported handled, whichever branch ran.
        return true;
    }

    @Override
    public final void onStateExited(LauncherWindow launcher) {
        super.onStateExited(launcher);
    }

    @Override
    public final void onStateEntered(LauncherWindow launcher) {
        super.onStateEntered(launcher);
        // Pressed and popup state from an earlier session is dropped.
        this.pressedView = null;
        this.popupOpen = false;
    }

    @Override
    public final boolean onViewEvent(LauncherWindow launcher, LauncherWidget launcherWidget, int id, Object data) {
        WidgetInfo info;
        boolean handled = false;
        if(launcherWidget != null) {
            info = launcherWidget.getModel();
            // A screen-change event on a widget whose model type is 1 casts the widget to
            // FolderWidgetView, opens that folder's panel and switches to the folder state.
            if(id == LauncherListener.SCREEN_CHANGE_ID) {
                if(info != null && info.getType() == 1) {
                    launcher.openFolderPanel(((FolderWidgetView)launcherWidget), true);
                    launcher.setState(LongPressDragHandlerHolder.INSTANCE);
                    handled = true;
                }
            }
            else if(id == LauncherListener.ITEM_REMOVED_ID) {
                // Item-removed events are passed to the launcher's onItemClicked and reported
                // handled.
                launcher.onItemClicked(launcherWidget);
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public final void onEvent(LauncherWindow launcher, int event) {
        // A busy event resets the state just as the back key does.
        if(event == BaseState.EVENT_BUSY) {
            this.onStateReset(launcher);
        }
    }

    @Override
    public final void onStateReset(LauncherWindow launcher) {
        // The state switches to idle before edit mode is left.
        launcher.setState(IdleState.INSTANCE);
        LauncherWindow.getWorkspace().exitEditMode();
    }
}
