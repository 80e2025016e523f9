package com.MelvaLor.jnibridge;

import android.os.Handler;

/**
 * To support the invokeLater in Native side so add this helper class.
 * 
 */
public class InvokeLaterRunnableHandler {
    static String TAG = InvokeLaterRunnableHandler.class.getSimpleName();
    
    private static Handler mHandler = null;

    /**
     * Binds the handler to the calling thread's Looper, so doRun runs there. Until this is called,
     * postRunnable drops requests silently.
     */
    public static void initHandlerInMainThread() {
        mHandler = new RunnableDispatchHandler();
    }

    /**
     * runnableIndex travels as the message code, and delay is in milliseconds.
     */
    public static void postRunnable(int runnableIndex, long delay) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(runnableIndex, delay);
        }
    }

    public static native void doRun(int runnableIndex);
}
