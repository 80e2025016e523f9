/*
 * Picks the permission screen for one add-on and places it in a titled window. Status 0 gets the
 * fixed built-in view. An add-on with more than one permission entry gets the permission list with
 * its toggle. Every other add-on gets the no-permission view, marked as low version unless its SDK
 * version compares above "1.0". isSameAddon matches windows by add-on id.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;

import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.VersionUtils;

public final class AddonPermissionWindow extends TitleBarWindow {
	private AddonWrapper addon = null;
	
	public AddonPermissionWindow(Context context, WindowEventListener listener, AddonWrapper addon) {
		super(context, listener);
		
		this.addon = addon;
		
		setTitle(ThemeManager.getInstance().getResourceProvider().getString(1302));
		
		BasePermissionView view;
		// status 0: built-in add-on
		if (addon.getStatus() == 0) {
			view = new UcAddonPermissionView(getContext());
		} else {
			if (addon.getPermissions() != null && addon.getPermissions().size() > 1) {
				view = new AddonBarPermissionView(getContext(), addon);
			} else {
				// add-ons built against SDK 1.0 or older get the low-version notice
				boolean lowVersion = true;
				AddonInfo info;
				if (addon == null || (info = addon.getAddonInfo()) == null
						|| VersionUtils.compareVersions(info.sdkVersion, "1.0") > 0) {
					lowVersion = false;
				}
				view = new NoPermissionView(getContext(), lowVersion);
			}
		}
		getBaseLayer().addView(view, createDividerLayoutParams());
	}
	
	/**
	 * Returns false when either wrapper lacks AddonInfo or the other add-on's id is null.
	 */
	public final boolean isSameAddon(AddonWrapper other) {
		boolean ret = false;
		if (other == null || other.getAddonInfo() == null || this.addon.getAddonInfo() == null) {
			return ret;
		}
		
		String name = other.getAddonInfo().id;
		if (name != null && name.equals(this.addon.getAddonInfo().id)) {
			ret = true;
		}
		return ret;
	}

}
