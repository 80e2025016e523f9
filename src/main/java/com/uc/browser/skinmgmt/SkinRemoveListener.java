package com.uc.browser.skinmgmt;

import com.uc.framework.resources.ThemeItem;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Removes a skin entry. It is also dropped from loadingItems so a later confirmRemoveSkin won't
 * match it.
 */
final class SkinRemoveListener implements ClickInterceptor {

	final SkinManagePage page;
	final AbstractSkinItemView item;

	SkinRemoveListener(SkinManagePage skinmanagepage, AbstractSkinItemView skinitemview2) {
		super();
		page = skinmanagepage;
		item = skinitemview2;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId == i) {
			if (page.selectedItem == item) {
				AbstractSkinItemView skinitemview2 = page.customList.getFirstTab();
				// If the first entry tab is the removed item itself, nothing else gets selected.
				if (skinitemview2 != null && skinitemview2 != item) {
					page.setSelectedItem(skinitemview2);
					page.skinHandler.applyLocalSkin((ThemeItem)skinitemview2.getData());
				}
			}
			page.customList.removeTab(item);
			page.loadingItems.remove(item);
			page.skinHandler.deleteLocalSkin((ThemeItem)item.getData());
		}
		return false;
	}
}
