/*
 * Retry task that DownloadBar posts after a short delay to attempt addon registration again.
 */
package com.uc.browser.download;

final class DownloadBarRegisterRunnable implements Runnable {

	/**
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;

	DownloadBarRegisterRunnable(DownloadBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public final void run() {
		bar.registerAddon();
	}
}
