package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

/**
 * 消息统计插件
 * 
 */
public final class MessageStatsAddon extends BuiltinAddon {

	private Payload host;

	public MessageStatsAddon() {
		this.host = null;
	}

    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }
        return new MessageStatsAction(host);
    }

	@Override
	public final void onDisabled() {
        Message msg = new Message();
        msg.what = 1502;
        // Relies on onEnabled having stored host earlier.
        host.getMessenger().sendMessage(msg);
	}

    @Override
    public final void onEnabled(Payload payload) {
        host = payload;
        Message msg = new Message();
        msg.what = 1501;
        host.getMessenger().sendMessage(msg);
    }
}
