package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class HostMessageAddon extends BuiltinAddon {

	private Payload host;
	
	public HostMessageAddon() {
		this.host = null;
	}
	
    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }
        return new HostMessageAction(host);
    }
	
    @Override
    public final void onDisabled() {
        Message msg = new Message();
        msg.what = 1374;
        // Uses the host stored by onEnabled, so onEnabled must have run first.
        host.getMessenger().sendMessage(msg);
    }

    @Override
    public final void onEnabled(Payload payload) {
        // The payload is stored before the send below, which uses it.
        host = payload;
        Message msg = new Message();
        msg.what = 1375;
        host.getMessenger().sendMessage(msg);
    }	

}
