package com.uc.browser.skinmgmt;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Confirmation for loading an unusable skin entry. Only the yes button starts loading.
 */
final class SkinAddListener implements ClickInterceptor {

	final SkinManagePage page;
	final SkinItemView2 item;

	SkinAddListener(SkinManagePage skinmanagepage, SkinItemView2 skinitemview2) {
		super();
		page = skinmanagepage;
		item = skinitemview2;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int j) {
		if (CustomDialog.yesButtonId == j) {
			page.beginLoadingItem((SkinItemView)item);
		}
		return false;
	}
}
