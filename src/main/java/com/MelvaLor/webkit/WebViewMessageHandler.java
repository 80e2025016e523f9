/*
 * Handler on a given looper that maps message codes 1 to 7 onto InputDispatcher work. Codes 5 and
 * 6 both call access$1400, with true and false. Any code outside 1 to 7 throws
 * IllegalStateException.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WebViewMessageHandler extends Handler {
    final InputDispatcher owner;

    public WebViewMessageHandler(InputDispatcher dispatcher, Looper looper) {
        super(looper);
        owner = dispatcher;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                InputDispatcher.access$1300(owner);
                return;
            case 2:
                // Code 2 runs access$1600 while the UI callback still has an event pending, and
                // processes the pending events only when none is pending.
                if (owner.uiCallback.isEventPending()) {
                    InputDispatcher.access$1600(owner);
                    return;
                } else {
                    owner.processPendingEvents();
                    return;
                }
            case 3:
                InputDispatcher.access$1800(owner);
                return;
            case 4:
                owner.processDeferredEvent();
                return;
            case 5:
                InputDispatcher.access$1400(owner, true);
                return;
            case 6:
                InputDispatcher.access$1400(owner, false);
                return;
            case 7:
                // Code 7 is passed to the UI callback as event 7.
                owner.uiCallback.dispatchEvent(7);
                return;
            default:
                throw new IllegalStateException("Unknown message type: " + message.what);
        }
    }
}
