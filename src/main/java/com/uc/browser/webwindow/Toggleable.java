package com.uc.browser.webwindow;

/**
 * An event listener that can report whether it is enabled
 */
public interface Toggleable extends EventListener {
	/**
	 * Check whether this event listener is enabled.
	 */
    boolean isEnabled();
}
