/*
 * Reveals the loaded login page by hiding the status text and spinner (8 is GONE) and making the
 * WebView visible (0 is VISIBLE).
 */
package com.uc.browser.sharesend;

final class ShowWebViewRunnable implements Runnable {
	ShowWebViewRunnable(ShareLoginView loginView) {
		this.loginView = loginView;
	}

	final ShareLoginView loginView;

	@Override
	public final void run() {
		if (loginView.webView != null) {
			loginView.statusText.setVisibility(8);
			loginView.progressBar.setVisibility(8);
			loginView.webView.setVisibility(0);
		}
	}
}
