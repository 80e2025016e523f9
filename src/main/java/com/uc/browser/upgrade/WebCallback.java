/*
 * Scrolls the whole upgrade window back to its top each time the embedded web view reports a state
 * change.
 */
package com.uc.browser.upgrade;

import com.uc.browser.webwindow.WebWindowListener;

final class WebCallback extends WebWindowListener {
	WebCallback(UpgradeWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(boolean flag, String s) {
		super.onStateChanged(flag, s);
		owner.scrollTo(0, 0);
	}

	final UpgradeWindow owner;
}
