/*
 * Declares the callbacks a window receives for state changes, exit requests and key events, in
 * addition to message and context-menu handling.
 */
package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuListener;

public abstract interface WindowCallback extends MessageHandler, ContextMenuListener
{
	public abstract void onWindowStateChange(byte state);

	public abstract void onWindowExitEvent(boolean byOnBackKey);

    public abstract boolean onWindowKeyEvent(int keyCode, KeyEvent keyEvent);

}
