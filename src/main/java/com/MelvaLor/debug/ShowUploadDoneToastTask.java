/*
 * Main-thread step that FlushLogTask posts after a successful upload. It shows one resource string
 * as a long toast, using the manager's shared context.
 */
package com.MelvaLor.debug;

import android.widget.Toast;

import com.uc.framework.resources.ResourceProvider;

final class ShowUploadDoneToastTask implements Runnable {
    final CustomDebugManager owner;
    final ResourceProvider strings;

    ShowUploadDoneToastTask(CustomDebugManager owner, ResourceProvider strings) {
        this.owner = owner;
        this.strings = strings;
    }


    @Override
    public final void run() {
        Toast.makeText(CustomDebugManager.mContext, strings.getString(238), Toast.LENGTH_LONG).show();
    }
}
