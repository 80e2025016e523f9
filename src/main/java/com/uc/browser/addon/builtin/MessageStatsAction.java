package com.uc.browser.addon.builtin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class MessageStatsAction extends AddonAction {

    private Payload host;

    public MessageStatsAction(Payload host) {
        this.host = host;
    }

    /**
     * Message 1500 is posted before the bl_7 stat is recorded. host must be non-null.
     */
    @Override
    public final void onClick() {
        Message msg = new Message();
        msg.what = 1500;
        host.getMessenger().sendMessage(msg);
        StatsModel.addCustomStats("bl_7");
    }
}
