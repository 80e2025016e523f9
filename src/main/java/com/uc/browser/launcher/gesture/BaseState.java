/*
 * Base of the launcher gesture states. Every input and event callback does nothing and returns
 * false. The only state is the entered flag: onStateEntered sets it and onStateExited clears it,
 * so subclasses that call super can test it with isEntered.
 */
package com.uc.browser.launcher.gesture;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.LauncherWidget;

public abstract class BaseState {

	/**
	 * Static initializers run in textual order, so EVENT_IDLE gets 0 and EVENT_BUSY gets 1.
	 */
	public static final int EVENT_IDLE = allocateId();
	public static final int EVENT_BUSY = allocateId();

	private boolean entered = false;

	private static int nextId = 0;

	private static int allocateId() {
		return nextId++;
	}

	public boolean onKeyEvent(LauncherWindow host, KeyEvent e) {
		return false;
	}

	public boolean onTouchEvent(LauncherWindow host, MotionEvent e) {
		return false;
	}
	public boolean onInterceptTouchEvent(LauncherWindow host, MotionEvent e) {
		return false;
	}
	public boolean onGenericMotionEvent( MotionEvent e)
	{
	  return	false;
	}
	
	public void onStateReset(LauncherWindow host) {
	}

	public void onStateExited(LauncherWindow host) {
		entered = false;
		String message = "onStateExited : " + this;
	}
	/**
	 * Goes false once onStateExited runs, so a handler can tell whether a call it made switched
	 * the state away.
	 */
	public final boolean isEntered() {
		return entered;
	}

	public void onStateEntered(LauncherWindow host) {
		{
			entered = true;
			String message = "onStateEntered : " + this;
		}
	}

	public boolean onViewEvent(LauncherWindow host, LauncherWidget sender,
			int eventId, Object parameter) {

		return false;
	}

	public void onEvent(LauncherWindow host, int event) {
	}
}
