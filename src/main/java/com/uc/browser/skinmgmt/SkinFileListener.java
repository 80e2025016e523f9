package com.uc.browser.skinmgmt;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinFileListener
implements ClickInterceptor {
	
	final SkinManagerWindow owner;
	final String fileName;
	final String dir;
	
	SkinFileListener(SkinManagerWindow owner, String dir, String fileName) {
		this.owner = owner;
		this.dir = dir;
		this.fileName = fileName;
	}

	/**
	 * On the yes button, removeSkin is tried first. handleThemeFile with ".ucw" runs only if
	 * removeSkin returns false. Every button returns false.
	 */
	public final boolean handleClick(CustomDialog v, int id) {
		if(CustomDialog.yesButtonId == id) {
			if(!owner.removeSkin(dir, fileName)) {
				owner.handleThemeFile(fileName, ".ucw");
			}
		}
		return false;
	}
}
