/*
 * Input state while a folder panel is open. A down on an item inside the panel arms a long-press
 * drag. A move past touchSlop hands the gesture to the panel's scroll view and switches to
 * DragStartState. An up outside the panel closes it and returns to the workspace state held by
 * DragGestureHandlerHolder. A down on the title container followed by an up still inside it starts
 * title editing. The visible panel is captured on entry and released on exit, and exit also
 * cancels any pending drag start.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.util.DelayedTask;

public final class LongPressDragHandler extends BaseState {
    /**
     * Down point, kept for the touch-slop test on moves.
     */
    private int downX;
    private int downY;
    /**
     * Panel captured on entry. It may be null, and then downs only record their point.
     */
    private FolderPanel folderPanel;
    /**
     * View that accepted the current down. LongPressDragStarter cancels and clears it when the
     * drag fires.
     */
    View pressedView;
    private Rect viewRect = new Rect();
    private DelayedTask longPressTask = new DelayedTask();
    private LongPressDragStarter dragStarter = new LongPressDragStarter(this);
    /**
     * True when the down landed on the title container, so the matching up can start title
     * editing.
     */
    private boolean titleTouched = false;
    private Rect titleRect = new Rect();
    // touch slop of at least 4 pixels
    private int touchSlop = ViewConfiguration.getTouchSlop() >= 4 ? ViewConfiguration.getTouchSlop() : 4;

    LongPressDragHandler(byte b2) {
        this();
    }

    LongPressDragHandler() {
    }

    /**
     * 获取全局唯一静态实例
     *
     * @return 全局唯一静态实例 
     */
    public static LongPressDragHandler getInstance() {
        return LongPressDragHandlerHolder.INSTANCE;
    }

    @Override
    public final boolean onKeyEvent(LauncherWindow launcher, KeyEvent keyEvent) {
        boolean handled = true;
        switch(keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                switch(keyEvent.getAction()) {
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
        return false;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(LauncherWindow launcher, MotionEvent motionEvent) {
        // forward follow-up events to the view that took the down event
        if(motionEvent.getAction() != 0 && this.pressedView != null && this.pressedView != null) {
            LauncherWindow.getWorkspace().getRelativeRect(this.pressedView, this.viewRect);
            // The event is shifted into the view's coordinates and back, so the switch below still
            // reads the same coordinates.
            motionEvent.offsetLocation(-this.viewRect.left, -this.viewRect.top);
            this.pressedView.dispatchTouchEvent(motionEvent);
            motionEvent.offsetLocation(this.viewRect.left, this.viewRect.top);
        }

        int x = (int)motionEvent.getX();
        int y = (int)motionEvent.getY();
        switch(motionEvent.getAction()) {
            case 0: {
                this.titleTouched = false;
                this.downX = x;
                this.downY = y;
                // For a missing or full panel, the down only records its point and clears the
                // title flag. pressedView is not cleared on this path.
                if(this.folderPanel != null && !this.folderPanel.isFull()) {
                    this.pressedView = null;
                    if(this.folderPanel != null) {
                        int localX = x - this.folderPanel.getLeft();
                        int localY = y - this.folderPanel.getTop();
                        // setLocation rewrites the event in panel coordinates and is not undone.
                        // For example, a panel at left 40, top 120 receives a touch at (100,300)
                        // as (60,180).
                        motionEvent.setLocation(localX, localY);
                        this.folderPanel.getTitleContainer().getHitRect(this.titleRect);
                        // A title hit sends nothing to a child and arms no long press.
                        if(this.titleRect.contains(localX, localY)) {
                            this.titleTouched = true;
                        }
                        else {
                            View child = this.folderPanel.findViewAt(localX, localY);
                            if(child != null) {
                                // The event is shifted into the child's coordinates within the
                                // panel, then restored for the checks below.
                                this.folderPanel.getViewRectInPanel(child, this.viewRect);
                                motionEvent.offsetLocation(-this.viewRect.left, -this.viewRect.top);
                                boolean consumed = child.dispatchTouchEvent(motionEvent);
                                motionEvent.offsetLocation(this.viewRect.left, this.viewRect.top);
                                if(consumed) {
                                    this.pressedView = child;
                                    if(child instanceof LauncherWidget) {
                                        // A widget that stays touch-pressed keeps the gesture, and
                                        // no drag is armed.
                                        if(((LauncherWidget)child).isTouchPressed()) {
                                            return true;
                                        }

                                        // cancel the press before the long press starts
                                        child.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, 3, 0f, 0f, 0));
                                        this.pressedView = null;
                                    }
                                }

                                // Children in a locked cell never arm a drag.
                                if(child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                                    if(((CellLayout.LayoutParams)child.getLayoutParams()).locked) {
                                        return true;
                                    }
                                }

                                // Arms the drag start with delay 90. The starter gets (x,y), read
                                // before setLocation changed the event.
                                this.longPressTask.schedule(90L);
                                Point touchPoint = new Point(x, y);
                                this.dragStarter.setup(launcher, child, this.folderPanel, touchPoint);
                                this.longPressTask.setCallback(this.dragStarter);
                            }
                        }

                        return true;
                    }
                }

                break;
            }
            case 1: {
                // Any up cancels a pending drag start.
                this.longPressTask.cancel();
                if(this.folderPanel != null) {
                    // The panel's hit rect is in its parent's coordinates and is tested with the
                    // untranslated point.
                    this.folderPanel.getHitRect(this.viewRect);
                    if(!this.viewRect.contains(x, y)) {
                        this.onStateReset(launcher);
                        this.titleTouched = false;
                        return true;
                    }

                    int localX = x - this.folderPanel.getLeft();
                    int localY = y - this.folderPanel.getTop();
                    // A title tap starts editing only if the up is still inside the title
                    // container; otherwise nothing is dispatched.
                    if(this.titleTouched) {
                        this.folderPanel.getTitleContainer().getHitRect(this.titleRect);
                        if(this.titleRect.contains(localX, localY)) {
                            this.folderPanel.startTitleEdit();
                        }
                    }
                    else {
                        // Other ups go to the panel in panel coordinates.
                        motionEvent.setLocation(localX, localY);
                        this.folderPanel.dispatchTouchEvent(motionEvent);
                    }
                }

                this.titleTouched = false;
                return true;
            }
            case 2: {
                // moved beyond the slop: hand the gesture to the scroll view
                if(this.folderPanel != null && (Math.abs(x - this.downX) > this.touchSlop || Math.abs(y - this.downY) > this.touchSlop)) {
                    this.longPressTask.cancel();
                    // The move is rewritten as a down, so the scroll view starts a fresh gesture
                    // at the current point.
                    motionEvent.setAction(0);
                    this.folderPanel.getScrollView().dispatchTouchEvent(motionEvent);
                    launcher.setState(DragStartState.INSTANCE);
                }

                return true;
            }
            case 3: {
                // A cancel only clears the title flag.
                this.titleTouched = false;
                return true;
            }
        }

        return true;
    }

    @Override
    public final void onStateExited(LauncherWindow launcher) {
        super.onStateExited(launcher);
        // Cancelling on exit keeps the drag start from firing after the state is left.
        this.longPressTask.cancel();
        this.folderPanel = null;
    }

    @Override
    public final void onStateEntered(LauncherWindow launcher) {
        super.onStateEntered(launcher);
        this.pressedView = null;
        // pressedView is cleared on entry, and the panel is read fresh each time.
        this.folderPanel = launcher.getVisibleFolderPanel();
    }

    @Override
    public final boolean onViewEvent(LauncherWindow launcher, LauncherWidget launcherWidget, int id, Object data) {
        return super.onViewEvent(launcher, launcherWidget, id, data);
    }

    @Override
    public final void onEvent(LauncherWindow launcher, int event) {
        if(event == BaseState.EVENT_BUSY) {
            // A busy event closes the panel and goes all the way to idle, leaving edit mode.
            launcher.closeFolderPanel();
            launcher.setState(IdleState.INSTANCE);
            LauncherWindow.getWorkspace().exitEditMode();
        }
    }

    @Override
    public final void onStateReset(LauncherWindow launcher) {
        // Reset closes the panel and returns to DragGestureHandler's state, not to idle.
        launcher.closeFolderPanel();
        launcher.setState(DragGestureHandlerHolder.INSTANCE);
    }
}
