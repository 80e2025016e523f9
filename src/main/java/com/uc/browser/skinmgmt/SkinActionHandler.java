package com.uc.browser.skinmgmt;

import com.uc.framework.WindowCallbacks;
import com.uc.framework.theme.SkinEntry;

/**
 * Callbacks from SkinManagePage. SkinInfo items are type 1 and SkinEntry items are type 0.
 */
public interface SkinActionHandler extends WindowCallbacks {

	void applyLocalSkin(SkinEntry skinentry);

	void applyOnlineSkin(SkinInfo skininfo);

	void beginSkinLoading(SkinEntry skinentry);

	void deleteLocalSkin(SkinEntry skinentry);

	void deleteOnlineSkin(SkinInfo skininfo);

	/**
	 * A true return from either download method makes the page mark the item and track it as
	 * pending.
	 */
	boolean downloadLocalSkin(SkinEntry skinentry);

	boolean downloadOnlineSkin(SkinInfo skininfo);

	/**
	 * Compared to a SkinInfo name, or to its category followed by its name.
	 */
	String getCurrentSkinName();

	void onAddLocalSkin();

	void onAddOnlineSkin();

	void onAddSkin();

	void onLocalSkinMenu();

	void onOnlineSkinMenu();

	void removeSkin(String s, String s1);
}
