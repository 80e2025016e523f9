package com.uc.browser.webwindow;

import com.uc.widget.dialog.NetDiskDialog;

/**
 * Closes the popup dialog when its page asks to close the window.
 */
public final class PopupWindowClient extends WebWindowListener {
	private NetDiskDialog popupDialog;
	final WebWindowController windowManager;

	PopupWindowClient(WebWindowController object, NetDiskDialog netdiskdialog) {
		this.windowManager = object;
		this.popupDialog = netdiskdialog;
	}

	@Override
	public final boolean onCanHandle(String s, String url) {
		// url must be non-null. This always returns false, so the URL is never reported as handled
		// here.
		if ((url.startsWith("ext:close_window")) && (this.popupDialog != null)
				&& (this.popupDialog.isShowing())) {
			this.popupDialog.dismiss();
		}

		return false;
	}
}
