/*
 * Input state for a shown rename editor. A touch that starts inside the editor's hit rect is
 * forwarded to the editor in its own coordinates until the up. An up from a touch that started and
 * ended outside the editor finishes the rename. The back key's up also finishes it, and other keys
 * go to the workspace's super key dispatch. On entry, page scrolling is turned on if it was off;
 * on exit, it is turned off again in that case.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.widget.EditText;

public final class EditTextTouchHandler extends BaseState {
    /**
     * Latched on the down: true when it lands in the editor, and cleared on the up.
     */
    private boolean touchInText = false;
    /**
     * Whether page scrolling was on when the state was entered, used on exit to restore it.
     */
    private boolean scrollWasEnabled = false;
    private Rect hitRect = new Rect();

    EditTextTouchHandler(byte b2) {
        this();
    }

    EditTextTouchHandler() {
    }

    /**
     * 获取全局唯一静态实例
     *
     * @return 全局唯一静态实例 
     */
    public static EditTextTouchHandler getInstance() {
        return EditTextState.INSTANCE;
    }

    @Override
    public final boolean onKeyEvent(LauncherWindow launcher, KeyEvent keyEvent) {
        boolean handled = true;
        switch(keyEvent.getKeyCode()) {
            // Key code 4 is the back key. Its up finishes the rename; its other actions go to the
            // workspace like any other key.
            case 4: {
                switch(keyEvent.getAction()) {
                    case 1: {
                        launcher.finishRename();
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
        // With no rename editor, every event is reported handled and nothing is done.
        boolean handled = true;
        EditText editText = LauncherWindow.getRenameEditor();
        if(editText != null) {
            int action = motionEvent.getAction();
            int x = (int)motionEvent.getX();
            int y = (int)motionEvent.getY();
            switch(action) {
                case 0: {
                    this.touchInText = false;
                    // The hit rect is in the editor's parent coordinates and is compared with the
                    // raw event point.
                    editText.getHitRect(this.hitRect);
                    if(this.hitRect.contains(x, y)) {
                        this.touchInText = true;
                        // setLocation rewrites the event in editor coordinates and is not undone.
                        // For example, an editor at left 40, top 300 receives a touch at (60,320)
                        // as (20,20).
                        motionEvent.setLocation(x - editText.getLeft(), y - editText.getTop());
                        handled = editText.dispatchTouchEvent(motionEvent);
                    }

                    break;
                }
                case 1: {
                    if(this.touchInText) {
                        motionEvent.setLocation(x - editText.getLeft(), y - editText.getTop());
                        handled = editText.dispatchTouchEvent(motionEvent);
                    }
                    else {
                        editText.getHitRect(this.hitRect);
                        if(!this.hitRect.contains(x, y)) {
                            launcher.finishRename();
                        }
                    }

                    this.touchInText = false;
                    break;
                }
                // Moves and cancels reach the editor only if the gesture began inside it.
                case 2: 
                case 3: {
                    if(this.touchInText) {
                        motionEvent.setLocation(x - editText.getLeft(), y - editText.getTop());
                        handled = editText.dispatchTouchEvent(motionEvent);
                    }

                    break;
                }
            }
        }

        return handled;
    }

    @Override
    public final void onStateExited(LauncherWindow launcher) {
        super.onStateExited(launcher);
        // Page scrolling is turned off again only when it was off at entry.
        if(!this.scrollWasEnabled) {
            LauncherWindow.getWorkspace().setPageScrollEnabled(false);
        }
    }

    @Override
    public final void onStateEntered(LauncherWindow launcher) {
        super.onStateEntered(launcher);
        // Entry records the current page-scroll setting before forcing scrolling on.
        this.scrollWasEnabled = LauncherWindow.getWorkspace().isPageScrollEnabled();
        if(!this.scrollWasEnabled) {
            LauncherWindow.getWorkspace().setPageScrollEnabled(true);
        }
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
        // Resetting this state means finishing the rename.
        launcher.finishRename();
    }
}
