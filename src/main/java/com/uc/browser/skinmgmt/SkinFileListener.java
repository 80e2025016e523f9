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
	 * On the yes button the wallpaper archive at dir is imported; if that fails, the pending entry
	 * for fileName (the download URL) is cleared with the failure toast. Every button returns
	 * false.
	 */
	public final boolean handleClick(CustomDialog v, int id) {
		if(CustomDialog.yesButtonId == id) {
			if(!owner.applyDownloadedWallpaper(dir, fileName)) {
				owner.clearPending(fileName, ".ucw", true);
			}
		}
		return false;
	}
}
