package com.uc.browser.addon.shortcutpanel;

/**
 * 扩展的模式。
 * 
 */

public enum ItemState {

	/**
	 * 禁用状态
	 */
	DISABLE,

	/**
	 * 激活状态
	 */
	ENABLE
}
