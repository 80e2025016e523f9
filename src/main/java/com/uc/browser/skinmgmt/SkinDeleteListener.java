/*
 * Carries out the deletion of a wallpaper tab once its dialog is answered with yes; other buttons
 * do nothing.
 */
package com.uc.browser.skinmgmt;

import com.uc.framework.resources.ThemeItem;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinDeleteListener implements ClickInterceptor {

	final SkinManagePage page;
	final AbstractSkinItemView item;

	SkinDeleteListener(SkinManagePage skinmanagepage, AbstractSkinItemView skinItem) {
		super();
		page = skinmanagepage;
		item = skinItem;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId == i) {
			// If the tab being deleted is the selected one, a replacement is selected and applied
			// first. That is the first wallpaper tab, or the first theme tab when there is no
			// wallpaper tab or it is this tab. With no theme tab either, the selection is left as
			// it is.
			if (page.selectedItem == item) {
				AbstractSkinItemView firstTab = page.skinList.getFirstTab();
				if (firstTab == null || firstTab == item) {
					firstTab = page.customList.getFirstTab();
					if (firstTab != null) {
						page.setSelectedItem(firstTab);
						page.skinHandler.applyLocalSkin((ThemeItem)firstTab.getData());
					}
				} else {
					page.setSelectedItem(firstTab);
					page.skinHandler.applyOnlineSkin((SkinInfo)firstTab.getData());
				}
			}
			page.skinList.removeTab(item);
			page.skinHandler.deleteOnlineSkin((SkinInfo)item.getData());
		}
		return false;
	}
}
