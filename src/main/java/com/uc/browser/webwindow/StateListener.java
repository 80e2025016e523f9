/*
 * Receiver for a type byte, an enabled flag and a finish notice.
 */
package com.uc.browser.webwindow;

public interface StateListener {

	public abstract void setType(byte type);
	
	public abstract void setEnabled(boolean enabled);
	
	public abstract void finish();
}
