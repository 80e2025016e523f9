package com.uc.browser.addon.builtin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class ClipboardAction extends AddonAction {

    private Payload host;

    public ClipboardAction(Payload host) {
        this.host = null;
        this.host = host;
    }

    @Override
    public final void onClick() {
        Message msg = new Message();
        msg.what = 1095;
        // host must be non-null here; ClipboardAddon only builds this action after onEnabled has
        // stored a payload.
        host.getMessenger().sendMessage(msg);
        StatsModel.addCustomStats("plugin_clipboard");
    }
}
