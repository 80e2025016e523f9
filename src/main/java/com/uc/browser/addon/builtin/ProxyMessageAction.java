package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class ProxyMessageAction extends AddonAction {

	private Payload host;

	public ProxyMessageAction(Payload host) {
		this.host = host;
	}
	
	@Override
	public void onClick() {
        // A null host makes the click a no-op.
        if (host != null) {
            Message msg = new Message();
            msg.what = 1381;
            host.getMessenger().sendMessage(msg);
        }	
	}
}
