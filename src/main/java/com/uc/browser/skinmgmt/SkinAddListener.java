/*
 * Handles the answer to the load prompt for an unavailable theme tab: a yes click hands the tab to
 * the page's beginLoadingItem, and any other button does nothing.
 */
package com.uc.browser.skinmgmt;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinAddListener implements ClickInterceptor {

	final SkinManagePage page;
	final AbstractSkinItemView item;

	SkinAddListener(SkinManagePage skinmanagepage, AbstractSkinItemView skinItem) {
		super();
		page = skinmanagepage;
		item = skinItem;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int j) {
		if (CustomDialog.yesButtonId == j) {
			page.beginLoadingItem((SkinItemView)item);
		}
		return false;
	}
}
