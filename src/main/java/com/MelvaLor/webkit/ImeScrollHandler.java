/*
 * Handler that runs a forced applyScroll on its ImeScrollHelper when message 257 arrives (the code
 * scheduleDelayedCheck posts); it does nothing for other codes.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

final class ImeScrollHandler extends Handler {
    final ImeScrollHelper owner;

    ImeScrollHandler(ImeScrollHelper helper) {
        super();
        owner = helper;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 257) {
            owner.applyScroll(true);
        }
    }
}
