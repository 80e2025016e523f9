/*
 * Callback through which PicMenuPanel hands the view id of a clicked menu button to its owner.
 */
package com.uc.browser.picview;

public interface PicMenuListener {

	public abstract void onMenuClick(int id);
}
