/*
 * Carries info-change triples from any thread to the native layer. sendInfoChange wraps a triple
 * in a message with what 1. handleMessage runs on this handler's looper thread, unpacks the triple
 * and calls CoreBusinessBridge.nativeOnInfoChange. getInstance returns only what setInstance last
 * stored, so it is null before the first setInstance call.
 */
package com.MelvaLor.business;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.business.jni.CoreBusinessBridge;

public final class InfoChangeHandler extends Handler {
    private static InfoChangeHandler instance = null;

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                InfoChangeData o = (InfoChangeData) message.obj;
                CoreBusinessBridge.nativeOnInfoChange(o.type, o.key, o.value);
                return;
            default:
                return;
        }
    }

    public final void sendInfoChange(int i, String str, String str2) {
        Message obtainMessage = obtainMessage(1);
        obtainMessage.obj = new InfoChangeData(i, str, str2);
        sendMessage(obtainMessage);
    }

    public static InfoChangeHandler getInstance() {
        return instance;
    }

    public static void setInstance(InfoChangeHandler infoChangeHandler) {
        instance = infoChangeHandler;
    }
}
