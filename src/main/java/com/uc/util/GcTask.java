/*
 * Requests a garbage collection each time the task runs.
 */
package com.uc.util;

final class GcTask implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        System.gc();
    }
}
