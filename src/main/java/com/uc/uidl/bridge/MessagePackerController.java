package com.uc.uidl.bridge;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

/**
 * Posts app messages for code that holds no dispatcher: the asynchronous sends go through
 * MessageDispatcher's queue and the synchronous ones run on the caller's thread.
 */
public final class MessagePackerController {
    private static MessagePackerController instance;

    public static synchronized MessagePackerController getInstance() {
        if (instance == null) {
            instance = new MessagePackerController();
        }
        return instance;
    }

    public final boolean sendMessage(Message msg) {
        return MessageDispatcher.sendMessage(msg);
    }

    public final boolean sendMessage(int what) {
        return MessageDispatcher.sendMessage(what);
    }

    public final boolean sendMessage(int what, int arg1, int arg2) {
        return MessageDispatcher.sendMessage(what, arg1, arg2);
    }

    public final boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return MessageDispatcher.sendMessage(what, arg1, arg2, obj);
    }

    public final Object sendMessageSync(Message msg) {
        return BaseMessageHandler.mDispatcher.dispatchSync(msg);
    }

    public final Object sendMessageSync(int what) {
        return BaseMessageHandler.mDispatcher.sendSync(what);
    }
}
