/*
 * Relays addon state changes for the download bar to the bar's current callback. Each of the four
 * state events calls onBarUpdate directly on the thread that delivered it, and does nothing while
 * no callback is set.
 */
package com.uc.browser.download;

import com.uc.addon.adapter.AddonStateListener;
import com.uc.addon.engine.AddonProxy;

final class DownloadAddonAdapterListener implements AddonStateListener {

	/**
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;

	DownloadAddonAdapterListener(DownloadBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public final void onAddonLoaded(AddonProxy addonproxy) {
		if (this.bar.listener != null) {
			this.bar.listener.onBarUpdate();
		}
	}

	@Override
	public final void onStop() {
		if (this.bar.listener != null) {
			this.bar.listener.onBarUpdate();
		}
	}

	@Override
	public final void onCancel() {
		if (this.bar.listener != null) {
			this.bar.listener.onBarUpdate();
		}
	}

	@Override
	public final void onStart() {
		if (this.bar.listener != null) {
			this.bar.listener.onBarUpdate();
		}
	}
}
