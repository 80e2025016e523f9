/*
 * Input state for editing a folder panel's title. On entry it caches the panel's title container,
 * title edit and clear button, and on exit it drops them. On each down, the clear button, or else
 * the title edit, becomes the target if the point falls in its hit rect. Every event of that
 * gesture is then forwarded to the target in its own coordinates. An up outside the title edit
 * with no target, or the back key's up, finishes the title edit on the visible folder panel.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherWidget;

public final class HitTestTouchHandler extends BaseState {
    /**
     * Set in onStateEntered. onTouchEvent reads them and the folder panel without null checks.
     */
    private View titleContainer;
    private View titleEdit;
    private View clearButton;
    /**
     * View chosen on the last down to receive the gesture, or null when the down hit neither view.
     */
    private View touchTarget;
    private Rect hitRect = new Rect();

    HitTestTouchHandler(byte b2) {
        this();
    }

    HitTestTouchHandler() {
    }

    /**
     * 获取全局唯一静态实例
     *
     * @return 全局唯一静态实例 
     */
    public static HitTestTouchHandler getInstance() {
        return NormalState.INSTANCE;
    }

    @Override
    public final boolean onKeyEvent(LauncherWindow launcher, KeyEvent keyEvent) {
        boolean handled = true;
        switch(keyEvent.getKeyCode()) {
            // Only the back key's up resets; every other key event goes to the workspace's super
            // key dispatch.
            case 4: {
                switch(keyEvent.getAction()) {
                    case 1: {
                        this.onStateReset(launcher);
                        break;
                    }
                    default: {
                        handled = LauncherWindow.getWorkspace().superDispatchKeyEvent(keyEvent);
                        break;
                    }
                }

                break;
            }
            default: {
                handled = LauncherWindow.getWorkspace().superDispatchKeyEvent(keyEvent);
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
        boolean reset;
        int action = motionEvent.getAction();
        reset = false;
        int x = (int)motionEvent.getX();
        int y = (int)motionEvent.getY();
        // Both the panel's and the title container's offsets are subtracted. For example, panel
        // left 50, container left 20 and touch x 100 give x 30.
        FolderPanel panel = launcher.getFolderPanel();
        // coordinates relative to the title container
        x = x - panel.getLeft() - this.titleContainer.getLeft();
        y = y - panel.getTop() - this.titleContainer.getTop();
        switch(action) {
            case 0: {
                this.touchTarget = null;
                // The clear button is tested first, so it wins where the two rects overlap.
                this.clearButton.getHitRect(this.hitRect);
                if(this.hitRect.contains(x, y)) {
                    this.touchTarget = this.clearButton;
                }
                else {
                    this.titleEdit.getHitRect(this.hitRect);
                    if(this.hitRect.contains(x, y)) {
                        this.touchTarget = this.titleEdit;
                    }
                }

                break;
            }
            case 1: {
                this.titleEdit.getHitRect(this.hitRect);
                // The title edit is finished only when the down picked no target and the up is
                // outside the title edit.
                if(!this.hitRect.contains(x, y) && this.touchTarget == null) {
                    reset = true;
                }

                break;
            }
        }

        if(this.touchTarget != null) {
            // This runs after the switch, so the down that picked the target is delivered too.
            // setLocation leaves the event in the target's coordinates.
            motionEvent.setLocation(x - this.touchTarget.getLeft(), y - this.touchTarget.getTop());
            this.touchTarget.dispatchTouchEvent(motionEvent);
        }

        // The reset runs after dispatch, so a target still gets its up first.
        if(reset) {
            this.onStateReset(launcher);
        }

        // Every touch is reported handled, even one that hits neither view.
        return true;
    }

    @Override
    public final void onStateExited(LauncherWindow launcher) {
        super.onStateExited(launcher);
        // The cached views are dropped on exit and fetched again on the next entry.
        this.titleContainer = null;
        this.titleEdit = null;
        this.clearButton = null;
        this.touchTarget = null;
    }

    @Override
    public final void onStateEntered(LauncherWindow launcher) {
        super.onStateEntered(launcher);
        FolderPanel panel = launcher.getFolderPanel();
        // Without a folder panel, the cached views are not refreshed.
        if(panel != null) {
            this.titleContainer = panel.getTitleContainer();
            this.titleEdit = panel.getTitleEdit();
            this.clearButton = panel.getClearButton();
        }

        this.touchTarget = null;
    }

    @Override
    public final boolean onViewEvent(LauncherWindow launcher, LauncherWidget launcherWidget, int id, Object data) {
        return super.onViewEvent(launcher, launcherWidget, id, data);
    }

    @Override
    public final void onEvent(LauncherWindow launcher, int event) {
    }

    @Override
    public final void onStateReset(LauncherWindow launcher) {
        // Unlike onTouchEvent, this reads the visible folder panel, and finishes the title edit
        // only when that panel exists.
        FolderPanel panel = launcher.getVisibleFolderPanel();
        if(panel != null) {
            panel.finishTitleEdit();
        }
    }
}
