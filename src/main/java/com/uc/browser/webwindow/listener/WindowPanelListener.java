/*
 * Adapter that implements the multi-window list and menu item callbacks and forwards them to a
 * WebWindowCallback; when that callback is null, nothing is forwarded. Panel events pass through
 * under the same names, while others are remapped: onNewWindow calls onWindowListChanged,
 * onCloudSync calls onNewWindow, and onIncognitoToggle calls onCloseAllWindows. Selecting or
 * closing a window passes the item's index and skips null items. Key events are never consumed,
 * and toolbar actions do nothing.
 */
package com.uc.browser.webwindow.listener;

import android.view.KeyEvent;

import com.uc.framework.AbstractPanel;
import com.uc.widget.multiwindowlist.MultiWindowCallback;
import com.uc.widget.multiwindowlist.WindowItemView;
import com.uc.widget.panel.menupanel.MenuItemListener;
import com.uc.widget.panel.menupanel.MenuItemView;

/**
 * 包含 MultiWindowCallback, MenuItemListener的转发实现
 */
public final class WindowPanelListener implements MultiWindowCallback, MenuItemListener
{
	/**
	 * May be null; every forwarding method checks it before calling.
	 */
	private WebWindowCallback callback;

	public WindowPanelListener(WebWindowCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public final void onPanelOpened(AbstractPanel panel) {
        if(callback != null)
        	callback.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(AbstractPanel panel) {
        if(callback != null)
        	callback.onPanelClosed(panel);
    }

    @Override
    public final void onPanelHidden(AbstractPanel panel) {
        if(callback != null)
        	callback.onPanelHidden(panel);
    }

    @Override
    public final void onPanelShown(AbstractPanel panel) {
        if(callback != null)
        	callback.onPanelShown(panel);
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Always returns false and does not forward the key event.
        return false;
    }

    @Override
    public final void onNewWindow() {
        if(callback != null)
        	callback.onWindowListChanged();
    }

    @Override
    public final void onWindowSelected(WindowItemView window) {
        // The index passed on comes from WindowItemView.getIndex.
        if(callback != null && window != null)
        	callback.onWindowSelected(window.getIndex());
    }

    @Override
    public final void onWindowClosed(WindowItemView window) {
        if(callback != null && window != null)
        	callback.onWindowClosed(window.getIndex());
    }
    
    @Override
    public final void onToolbarAction(MenuItemView item) {

    }

    @Override
    public final void onCloudSync() {
        if(callback != null)
        	callback.onNewWindow();
    }

    @Override
    public final void onIncognitoToggle() {
        if(callback != null)
        	callback.onCloseAllWindows();
    }
}
