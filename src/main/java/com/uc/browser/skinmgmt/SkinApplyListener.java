/*
 * Handles the answer to the prompt that confirmRemoveSkin shows after a theme load succeeds: a yes
 * click passes the stored theme path and file name to the handler's removeSkin.
 */
package com.uc.browser.skinmgmt;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinApplyListener implements ClickInterceptor {

	final SkinManagePage page;
	final String dir;
	final String fileName;

	SkinApplyListener(SkinManagePage skinmanagepage, String s, String s1) {
		super();
		page = skinmanagepage;
		dir = s;
		fileName = s1;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId == i) {
			page.skinHandler.removeSkin(dir, fileName);
		}
		return false;
	}
}
