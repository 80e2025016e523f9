package com.uc.browser.launcher.model;

/**
 * A general interface for listening changes.
 */
public interface ChangeListener
{
	/**
	 * Called after a watched item changes, without saying what changed.
	 */
	public void onChanged();
}
