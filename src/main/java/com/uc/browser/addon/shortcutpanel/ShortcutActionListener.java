package com.uc.browser.addon.shortcutpanel;

/**
 * 快捷扩展面板内部元素点击事件的向外回调发出接口
 *
 */
public interface ShortcutActionListener {
	/**
	 * 事件发出
	 * @param id 发出事件相关的元素id
	 */
	public abstract void onItemSelected(int id);
}
