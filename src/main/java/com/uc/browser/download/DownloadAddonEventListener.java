/*
 * Answers addon engine events by posting an update to the bar's main-looper handler, ignoring the
 * event code, so onBarUpdate runs on the main thread.
 */
package com.uc.browser.download;

import com.uc.addon.engine.AddonEngineObserver;

final class DownloadAddonEventListener implements AddonEngineObserver {

	/**
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;
	
	DownloadAddonEventListener(DownloadBar downloadBar) {
		super();
		this.bar = downloadBar;
	}

	@Override
	public final void onAddonEvent(int event) {
		bar.handler.post(new DownloadBarUpdateRunnable(this));
	}
}
