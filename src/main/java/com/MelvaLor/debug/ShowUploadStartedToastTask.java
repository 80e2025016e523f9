/*
 * Posted by FlushLogTask to the main thread before packaging begins. It shows one resource string
 * as a short toast, using the manager's context.
 */
package com.MelvaLor.debug;

import android.widget.Toast;

import com.uc.framework.resources.ResourceProvider;

final class ShowUploadStartedToastTask implements Runnable {
    final CustomDebugManager owner;
    final ResourceProvider strings;

    ShowUploadStartedToastTask(CustomDebugManager owner, ResourceProvider strings) {
        this.owner = owner;
        this.strings = strings;
    }

    @Override
    public final void run() {
        Toast.makeText(CustomDebugManager.mContext, strings.getString(237), Toast.LENGTH_SHORT).show();
    }
}
