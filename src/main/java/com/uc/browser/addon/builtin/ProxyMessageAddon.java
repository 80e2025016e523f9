package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class ProxyMessageAddon extends BuiltinAddon {

	private Payload host;
	
	@Override
	public AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }
        return new ProxyMessageAction(host);
	}

	@Override
	public void onDisabled() {
        // The guard means disabling before any enable sends nothing.
        if (host != null) {
            Message msg = new Message();
            msg.what = 1387;
            host.getMessenger().sendMessage(msg);
        }
	}

	@Override
	public void onEnabled(Payload payload) {
		host = payload;
	}

}
