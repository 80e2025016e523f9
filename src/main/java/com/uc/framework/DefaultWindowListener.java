/*
 * A window callback that does nothing except close its window. Back is consumed on both its down
 * and up events, and only the up event triggers onWindowExitEvent(true), which pops the window
 * through the inherited mWindowMgr. Every other callback is empty, and onKeyEvent returns false,
 * so subclasses override only what they need.
 */
package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.panel.menupanel.MenuItemView;

public class DefaultWindowListener extends BaseMessageHandler implements WindowEventListener {

    @Override
    public void onWindowStateChange(byte windowState) {
    }

    @Override
    public void onContextMenuShow() {
    }

    @Override
    public void onContextMenuHide() {
    }

    @Override
    public void onContextMenuItemClick(ContextMenuItem item, Object handle) {
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The window closes by popping it off the window stack.
     */
    @Override
    public void onWindowExitEvent(boolean animated) {
        mWindowMgr.popWindow(animated);
    }

    /**
     * Back, on release, closes the window; other keys are not consumed.
     */
    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        // Returning true on ACTION_DOWN as well keeps Back away from other handlers for the whole
        // press. Only ACTION_UP exits, so one press pops the window exactly once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onWindowExitEvent(true);
            }
            return true;
        }
        // Non-Back keys return false, so they stay unconsumed and pass on.
        return false;
    }

    @Override
    public void onToolbarAction(MenuItemView menuItem) {
    }

    @Override
    public void onPanelOpened(AbstractPanel panel) {
    }

    @Override
    public void onPanelClosed(AbstractPanel panel) {
    }

    @Override
    public void onPanelHidden(AbstractPanel panel) {
    }

    @Override
    public void onPanelShown(AbstractPanel panel) {
    }

}
