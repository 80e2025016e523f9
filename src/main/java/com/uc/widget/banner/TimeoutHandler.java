/*
 * Handles the timeout message BannerManager posts: message 1 dismisses the banner it carries, with
 * animation and as a dismissal not made by the user.
 */
package com.uc.widget.banner;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
	final BannerManager manager;

	TimeoutHandler(BannerManager owner) {
		this.manager = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Banner banner = (Banner) msg.obj;
			if (banner != null) {
				manager.dismiss(banner.bannerId, true);
			}
		}
	}

}
