/*
 * Handler that treats each message's what value as a runnable index and passes it to the native
 * doRun.
 */
package com.MelvaLor.jnibridge;

import android.os.Handler;
import android.os.Message;

final class RunnableDispatchHandler extends Handler {
    @Override
    public final void handleMessage(Message what) {
        InvokeLaterRunnableHandler.doRun(what.what);
    }
}
