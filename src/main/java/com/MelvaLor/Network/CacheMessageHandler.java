/*
 * Passes each message to CacheManager.handleMessage on this handler's looper.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Message;

final class CacheMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        CacheManager.handleMessage(msg);
    }
}
