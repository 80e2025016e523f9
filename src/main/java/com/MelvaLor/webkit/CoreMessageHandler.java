package com.MelvaLor.webkit;

import android.os.Message;

/**
 * The core's message queue as the UI side sees it: messages sent here run on the core thread.
 */
public interface CoreMessageHandler {
    void sendMessage(Message msg);

    void sendMessageDelayed(Message msg, long delay);

    void sendMessageAtFrontOfQueue(Message msg);

    void removeMessages(int what);

    boolean hasPendingMessages();
}
