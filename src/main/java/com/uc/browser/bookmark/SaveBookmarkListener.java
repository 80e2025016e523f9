/*
 * Creates a shortcut from the dialog's typed title and its payload bundle when yes is pressed;
 * other buttons return false.
 */
package com.uc.browser.bookmark;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class SaveBookmarkListener implements ClickInterceptor {
	final BookmarkLoader owner;
    SaveBookmarkListener(BookmarkLoader loader) {
		owner = loader;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId != i)
			return false;
		String s = ((EditText) customdialog.findViewById(BookmarkLoader.editTextId)).getText().toString();
		// An empty title shows a toast and keeps the dialog open; the click is still handled.
		if (s != null && s.length() > 0) {
			// A null payload is allowed: url, icon bitmap and icon path become null and the
			// web-app flag false, which is also the flag's default when the key is absent.
			Bundle bundle = (Bundle) customdialog.getPayload();
			String s1;
			if (bundle == null) s1 = null;
			else s1 = bundle.getString("url");
			Bitmap bitmap;
			if (bundle == null) bitmap = null;
			else bitmap = (Bitmap) bundle.getParcelable("iconBmp");
			
			String s2;
			if (bundle == null) s2 = null;
			else s2 = bundle.getString("iconPath");
			
			boolean flag;
			if (bundle == null) flag = false;
			else flag = bundle.getBoolean("isWebAppShortCut", false);
			BookmarkLoader.createShortcut(s, s1, bitmap, s2, flag);
			customdialog.dismiss();
		} else {
			ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(337), 0);
		}
		return true;
	}
}
