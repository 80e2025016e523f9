/*
 * When run, sends its entry to CacheEventHandler as message 152, moving further handling onto that
 * handler's thread.
 */
package com.MelvaLor.Network;

public final class EntryDispatchTask implements Runnable {
    private CacheEntry entry;

    EntryDispatchTask(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        CacheEventHandler.getInstance().obtainMessage(152, this.entry).sendToTarget();
    }
}
