package com.MelvaLor.Network;

import android.os.Message;

/**
 * The network request log: while request logging is on, each line goes to HttpLogHandler (msg
 * 257 adds a line); finishing the log has the handler save it (msg 258).
 */
public final class HttpLog {
    private static final int MSG_ADD_LOG = 257;
    private static final int MSG_SAVE_LOG = 258;

    private static volatile boolean sRequestLogEnabled = false;

    private HttpLog() {
    }

    public static void setRequestLogEnabled(boolean enabled) {
        sRequestLogEnabled = enabled;
    }

    static boolean isRequestLogEnabled() {
        return sRequestLogEnabled;
    }

    /** A null line or a disabled log keeps nothing. */
    public static void log(String line) {
        if (sRequestLogEnabled && line != null) {
            HttpLogHandler handler = HttpLogHandler.getInstance();
            handler.sendMessage(Message.obtain(handler, MSG_ADD_LOG, System.currentTimeMillis()
                    + " " + line));
        }
    }

    public static void finishedHttpLog() {
        HttpLogHandler.getInstance().sendEmptyMessage(MSG_SAVE_LOG);
    }
}
