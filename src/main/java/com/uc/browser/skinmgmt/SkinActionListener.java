package com.uc.browser.skinmgmt;

import com.uc.framework.theme.Theme;
import com.uc.framework.theme.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SkinActionListener implements ClickInterceptor {
	
	final SkinManagerWindow owner;
	final String key;
	final String value;
	final Object[] args;
	
	SkinActionListener(SkinManagerWindow owner, Object[] args, String key, String value) {
		this.owner = owner;
		this.args = args;
		this.key = key;
		this.value = value;
	}

	/**
	 * args must hold at least one element, and args[0] is cast to Theme before it is checked.
	 * requestDownload runs on yes even when no theme is applied.
	 */
	public final boolean handleClick(CustomDialog v, int id) {
		if(CustomDialog.yesButtonId == id) {
			Theme skin = (Theme)args[0];
			if(skin != null && skin instanceof Theme)
				ThemeManager.applyTheme(skin);
			owner.requestDownload(key, value);
		}
		return false;
	}
}
