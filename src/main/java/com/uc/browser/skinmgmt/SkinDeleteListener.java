package com.uc.browser.skinmgmt;

import com.uc.framework.resources.ThemeItem;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Deletes a wallpaper skin. If it was selected, a fallback is selected and applied before the tab
 * is removed.
 */
final class SkinDeleteListener implements ClickInterceptor {

	final SkinManagePage page;
	final AbstractSkinItemView item;

	SkinDeleteListener(SkinManagePage skinmanagepage, AbstractSkinItemView skinitemview2) {
		super();
		page = skinmanagepage;
		item = skinitemview2;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId == i) {
			if (page.selectedItem == item) {
				AbstractSkinItemView skinitemview2 = page.skinList.getFirstTab();
				// Falls back to the first wallpaper tab unless that tab is missing or is the
				// deleted item. In that case it uses the first skin entry tab.
				if (skinitemview2 == null || skinitemview2 == item) {
					skinitemview2 = page.customList.getFirstTab();
					if (skinitemview2 != null) {
						page.setSelectedItem(skinitemview2);
						page.skinHandler.applyLocalSkin((ThemeItem)skinitemview2.getData());
					}
				} else {
					page.setSelectedItem(skinitemview2);
					page.skinHandler.applyOnlineSkin((SkinInfo)skinitemview2.getData());
				}
			}
			page.skinList.removeTab(item);
			page.skinHandler.deleteOnlineSkin((SkinInfo)item.getData());
		}
		return false;
	}
}
