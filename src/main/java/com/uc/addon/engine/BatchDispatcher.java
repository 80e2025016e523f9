/*
 * Collects items and hands them to a BatchListener as one list once no new item has arrived for
 * the delay period. The flush runs as BatchFlushTask on the handler's thread and reads the two
 * pending lists this class fills.
 */
package com.uc.addon.engine;

import android.os.Handler;

import java.util.ArrayList;

public final class BatchDispatcher {
    ArrayList pendingTokens = new ArrayList();
    ArrayList pendingItems = new ArrayList();
    BatchListener listener;
    private Handler handler;
    /**
     * Default one-second delay; the listener-only constructor uses three seconds instead.
     */
    private long delayMillis = 1000L;
    private Runnable flushTask = new BatchFlushTask(this);

    /**
     * With this constructor the listener stays null, so each flush discards the collected items.
     */
    public BatchDispatcher() {
        this.handler = new Handler();
    }

    public BatchDispatcher(long delayMillis, BatchListener listener, Handler handler) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        this.handler = handler;
    }

    public BatchDispatcher(BatchListener listener) {
        this.delayMillis = 3000L;
        this.handler = new Handler();
        this.listener = listener;
    }

    public final void enqueue(Object item) {
        synchronized(this.pendingTokens) {
            this.pendingTokens.add((Object)null);
        }

        synchronized(this.pendingItems) {
            this.pendingItems.add(item);
        }

        // restart the delay so items arriving close together are delivered in one batch
        this.handler.removeCallbacks(this.flushTask);
        this.handler.postDelayed(this.flushTask, this.delayMillis);
    }
}
