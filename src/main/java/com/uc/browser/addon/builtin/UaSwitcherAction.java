package com.uc.browser.addon.builtin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class UaSwitcherAction extends AddonAction {

	private Payload host;

	public UaSwitcherAction(Payload host) {
		this.host = host;
	}

	/**
	 * Posts 1465 asynchronously, then records the hehe_1 stat on every click.
	 */
	@Override
	public final void onClick() {
		Message msg = Message.obtain();
	    msg.what = 1465;
	    host.getMessenger().sendMessage(msg);
	    StatsModel.addCustomStats("hehe_1");
	}
}
