/*
 * Mutable data holder for one panel item, whose fields callers set directly. index, sortOrder and
 * groupIndex start at -1, state starts at ENABLE, and toString prints id, type, title, index,
 * state and isNew.
 */
package com.uc.browser.addon.shortcutpanel;

import android.graphics.Bitmap;

/**
 * 扩展的model。定义了扩展的基本数据属性。
 *
 */
public class ShortcutItem {
	public String itemId; // id
	public String title; // 标题
	public Bitmap icon; // 扩展的图标
	public int index = -1; // 所在位置
	public boolean isNew = false;// 是否是新扩展
	public int type = 0; //扩展类型
	public int sortOrder = -1; //扩展的排序
	public int groupIndex = -1;  //扩展的组别
	@Override
	public String toString() { // 预览扩展信息
		return ( "Item(id=" + itemId + " type=" + type + " title = " + title + " index = " + index + " state = " + state + ") isNew = " + isNew);
	}
	public ItemState state = ItemState.ENABLE;

	/**
	 * 角标图标
	 */
	public Bitmap badgeIcon;
}
