package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class ReportMessageAction extends AddonAction {

	private Payload host;

	public ReportMessageAction(Payload host) {

		this.host = host;
	}

	/**
	 * Posts 1059 with no payload, so host must be non-null.
	 */
	@Override
	public void onClick() {
		Message message = new Message();
		message.what = 1059;
		host.getMessenger().sendMessage(message);
	}

}
