/*
 * Handler on a given looper that serves an InputDispatcher. Code 1 calls access$2000 on the
 * dispatcher and code 2 flushes the core callback's events.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SecondaryMessageHandler extends Handler {
    final InputDispatcher owner;

    public SecondaryMessageHandler(InputDispatcher dispatcher, Looper looper) {
        super(looper);
        owner = dispatcher;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                InputDispatcher.access$2000(owner);
                return;
            case 2:
                owner.coreCallback.flushEvents();
                return;
            default:
                // Any other code throws, so a message from the wrong sender fails at once.
                throw new IllegalStateException("Unknown message type: " + message.what);
        }
    }
}
