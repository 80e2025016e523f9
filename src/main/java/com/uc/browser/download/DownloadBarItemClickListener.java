/*
 * Opens the addon behind a tapped download bar item. The item's tag holds the addon id set by
 * DownloadBar. The enabled addons for the download bar action are queried again, and register is
 * called on the first one that has that id and also implements UiExtensionListener. A tap with a
 * non-string tag, or with an id that no longer matches, does nothing.
 */
package com.uc.browser.download;

import android.content.Intent;
import android.view.View;

import com.uc.addon.adapter.UiExtensionListener;
import com.uc.addon.engine.AddonProxy;
import com.uc.framework.AddonManager;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadBarItemClickListener implements View.OnClickListener {

	/**
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;

	DownloadBarItemClickListener(DownloadBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof String) {
			String addonIdentifier = (String) tag;
			if (addonIdentifier != null) {
				ArrayList<AddonProxy> proxies;
				if ((proxies = AddonManager.getInstance()
						.queryEnabledAddons(
								new Intent("addon.action.DOWNLOAD_BAR_EVENT"))) != null
						&& !proxies.isEmpty()) {
					Iterator<AddonProxy> it = proxies.iterator();
					while (it.hasNext()) {
						final AddonProxy proxy = it.next();
						if (proxy != null && (proxy instanceof UiExtensionListener)
								&& addonIdentifier.equals(proxy.getAddonId())) {
							((UiExtensionListener) proxy).register();
							break;
						}
					}
				}
			}
		}
	}
}
