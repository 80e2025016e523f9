/*
 * Receives bind results for RemoteServiceClient and updates its shared fields. On connect it
 * registers with the service, notifies the listener, drains the queue and requests a stats
 * refresh; on loss it returns the client to IDLE.
 */
package com.uc.browser.download.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

final class ServiceConnectionCallback implements ServiceConnection {
    final RemoteServiceClient owner;

    ServiceConnectionCallback(RemoteServiceClient client) {
        owner = client;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // CONNECTED is set before any send, so these calls go straight to the service instead of
        // back into the queue.
        owner.connectionState = ConnectionState.CONNECTION_CONNECTED;
        owner.serviceMessenger = new Messenger(service);
        Message msg = Message.obtain(null, 1006);
        msg.replyTo = owner.replyMessenger;
        owner.sendMessage(msg);
        owner.listener.onConnected();
        // flush the messages queued while connecting
        synchronized (owner.pendingMessages) {
            // The queue is copied and cleared before sending; if a send fails and the state drops
            // to IDLE, later entries trigger a rebind and are queued again, which the reentrant
            // lock allows.
            Object[] queued = owner.pendingMessages.toArray();
            owner.pendingMessages.clear();
            for (Object queuedMsg : queued)
                owner.sendMessage((Message) queuedMsg);
        }
        owner.sendRefreshRequest();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.serviceMessenger = null;
        owner.connectionState = ConnectionState.CONNECTION_IDLE;
        owner.listener.onDisconnected();
    }
}
