package com.uc.browser.webwindow;

/**
 * A callback-based, typed event listener
 */
public interface EventListener {
	/**
	 * Callback on some status changed
	 * 
	 * @param type for event type
	 * @param args some passing arguments
	 */
	void onEvent(int type, Object args);
}
