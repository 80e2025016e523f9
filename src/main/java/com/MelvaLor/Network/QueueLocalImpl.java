package com.MelvaLor.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the request queue when the system proxy changes (PROXY_CHANGE broadcast), from its
 * creation until finalize.
 */
final class QueueLocalImpl {
    private final RequestQueue queue;
    private BroadcastReceiver receiver;

    QueueLocalImpl(RequestQueue queue) {
        this.queue = queue;
        if (queue.context != null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    QueueLocalImpl.this.queue.onProxyChanged();
                }
            };
            queue.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.PROXY_CHANGE"));
        }
    }

    @Override
    protected final void finalize() {
        if (this.receiver != null) {
            try {
                this.queue.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
            }
            this.receiver = null;
        }
    }
}
