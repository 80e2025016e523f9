/*
 * Process-wide crash handler: it sends a "c3" stat for each session that has a stat handler, then
 * kills the process.
 */
package com.uc.addon.sdk.remote;

import android.os.Process;

final class ServiceCrashHandler implements Thread.UncaughtExceptionHandler {
    final AddonService service;

    ServiceCrashHandler(AddonService service) {
        this.service = service;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        new StringBuilder("Uncaught exception met from thread ").append(thread.toString());
        try {
            for(int i = 0; i < this.service.clients.size(); ++i) {
                ClientSession cs = (ClientSession)this.service.clients.valueAt(i);
                if(cs.statHandler != null) {
                    cs.statHandler.stat(this.service.getPackageName(), "c3");
                }
            }
        } finally {
            // Being in finally, the kill happens even when a stat call throws.
            Process.killProcess(Process.myPid());
        }
    }
}
