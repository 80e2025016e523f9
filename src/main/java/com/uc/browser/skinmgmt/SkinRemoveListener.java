/*
 * Carries out the removal of a theme tab after a yes click. If the tab is selected, selection
 * first moves to the first theme tab, unless there is none or it is this tab. The tab is then
 * dropped from customList and loadingItems, and deleteLocalSkin receives its entry.
 */
package com.uc.browser.skinmgmt;

import com.uc.framework.resources.ThemeItem;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinRemoveListener implements ClickInterceptor {

	final SkinManagePage page;
	final AbstractSkinItemView item;

	SkinRemoveListener(SkinManagePage skinmanagepage, AbstractSkinItemView skinItem) {
		super();
		page = skinmanagepage;
		item = skinItem;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId == i) {
			if (page.selectedItem == item) {
				AbstractSkinItemView firstTab = page.customList.getFirstTab();
				if (firstTab != null && firstTab != item) {
					page.setSelectedItem(firstTab);
					page.skinHandler.applyLocalSkin((ThemeItem)firstTab.getData());
				}
			}
			page.customList.removeTab(item);
			page.loadingItems.remove(item);
			page.skinHandler.deleteLocalSkin((ThemeItem)item.getData());
		}
		return false;
	}
}
