package com.uc.browser.skinmgmt;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers of the crop screen: a job run on its own thread behind a progress dialog, and closing a
 * stream without caring about errors.
 */
final class HttpClientConnection {
    private HttpClientConnection() {
    }

    /**
     * Shows an indeterminate, not cancelable dialog with the message and runs the job on a new
     * thread; the dialog closes on the handler's thread when the job ends.
     */
    static void openProgressDialog(MonitoredActivity activity, String message, Runnable job,
            Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
        new Thread(new ProgressTask(activity, job, dialog, handler)).start();
    }

    static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
        }
    }
}
