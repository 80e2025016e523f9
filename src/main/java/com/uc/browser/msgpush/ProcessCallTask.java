/*
 * Carries a key and a value so that a call to RemoteBackgroundProcess.addStats can be queued and
 * run later.
 */
package com.uc.browser.msgpush;

final class ProcessCallTask implements Runnable {
    final String key;
    final int value;

    ProcessCallTask(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        RemoteBackgroundProcess.addStats(this.key, this.value);
    }
}
