package com.uc.browser.addon.builtin;

import android.content.Context;
import android.content.Intent;

import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.internal.EventReceiver;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

/**
 * The fetion share receiver (ShareFetionReceiver): an event_share hands its intent to the
 * browser's share handling.
 */
final class ByteGroup implements EventReceiver {
    private final Context context;
    private final Payload host;

    ByteGroup(Context context, Payload host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public final void onEvent(String event, BaseArg args, IValueCallback callback) {
        if ("event_share".equals(event) && args != null) {
            Intent intent = ((ShareEventArg) args).intent;
            host.getMessenger().handleIntent(intent);
        }
    }
}
