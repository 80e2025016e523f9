/*
 * Main-thread step that FlushLogTask posts after a failed or skipped upload. It shows a long toast
 * made of a resource string followed by "/sdcard/" and the saved log name.
 */
package com.MelvaLor.debug;

import android.widget.Toast;

import com.uc.framework.resources.ResourceProvider;

final class ShowLogSavedToastTask implements Runnable {
    final CustomDebugManager owner;
    final ResourceProvider strings;

    final String logName;

    ShowLogSavedToastTask(CustomDebugManager owner, ResourceProvider strings, String logName) {
        this.owner = owner;
        this.strings = strings;
        this.logName = logName;
    }

    @Override
    public final void run() {
        Toast.makeText(CustomDebugManager.mContext, strings.getString(247) + "/sdcard/" + logName, Toast.LENGTH_LONG).show();
    }
}
