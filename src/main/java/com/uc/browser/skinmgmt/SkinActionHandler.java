package com.uc.browser.skinmgmt;

import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeItem;

/**
 * Callbacks from SkinManagePage. SkinInfo items are type 1 and ThemeItem items are type 0.
 */
public interface SkinActionHandler extends WindowEventListener {

	void applyLocalSkin(ThemeItem skinentry);

	void applyOnlineSkin(SkinInfo skininfo);

	void beginSkinLoading(ThemeItem skinentry);

	void deleteLocalSkin(ThemeItem skinentry);

	void deleteOnlineSkin(SkinInfo skininfo);

	/**
	 * A true return from either download method makes the page mark the item and track it as
	 * pending.
	 */
	boolean downloadLocalSkin(ThemeItem skinentry);

	boolean downloadOnlineSkin(SkinInfo skininfo);

	/**
	 * Compared to a SkinInfo wallpaper file name, or to its directory followed by that name.
	 */
	String getCurrentSkinName();

	void onAddLocalSkin();

	void onAddOnlineSkin();

	void onAddSkin();

	void onLocalSkinMenu();

	void onOnlineSkinMenu();

	void removeSkin(String s, String s1);
}
