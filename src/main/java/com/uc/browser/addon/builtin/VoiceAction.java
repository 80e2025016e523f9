package com.uc.browser.addon.builtin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class VoiceAction extends AddonAction {

	private Payload host;

	public VoiceAction(Payload host) {
		this.host = host;
	}

    @Override
    public final void onClick() {
        Message message = new Message();
        message.what = 1266;
        message.arg1 = 1267;
        // VoiceAddon can build this before onEnabled, so host may be null; the click then does
        // nothing.
        if (host != null) {
            host.getMessenger().sendMessage(message);
            StatsModel.addCustomStats("plugin_voice");
        }
    }
}
