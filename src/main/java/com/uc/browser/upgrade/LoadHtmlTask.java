/*
 * Loads the given HTML into the window's embedded web view as UTF-8 text; bindInfo posts it 300 ms
 * late.
 */
package com.uc.browser.upgrade;

final class LoadHtmlTask implements Runnable {
	final UpgradeWindow owner;
	final String html;

	LoadHtmlTask(UpgradeWindow owner, String s) {
		this.owner = owner;
		html = s;
	}

	@Override
	public final void run() {
		owner.webWindow.loadUrlWithParams("", html, "text/html", "utf-8",
				"");
	}
}
