package com.uc.browser.skinmgmt;

import com.uc.framework.resources.ThemeItem;
import com.uc.framework.resources.ThemeManager;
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
	 * args must hold at least one element, and args[0] is cast to ThemeItem before it is checked.
	 * On yes the installed skin is deleted and the archive installed again; requestDownload runs
	 * even when there is no installed skin.
	 */
	public final boolean handleClick(CustomDialog v, int id) {
		if(CustomDialog.yesButtonId == id) {
			ThemeItem skin = (ThemeItem)args[0];
			if(skin != null && skin instanceof ThemeItem)
				ThemeManager.deleteTheme(skin);
			owner.requestDownload(key, value);
		}
		return false;
	}
}
