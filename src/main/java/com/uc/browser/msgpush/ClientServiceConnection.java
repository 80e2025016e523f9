/*
 * Tracks the client's binding to the background service. On connect it wraps the binder in a
 * Messenger and sends the opening messages. On disconnect it clears the messenger, so later sends
 * are silently dropped.
 */
package com.uc.browser.msgpush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

final class ClientServiceConnection implements ServiceConnection{

    final RemoteBackgroundClient client;

    ClientServiceConnection(RemoteBackgroundClient broadcastProcess) {
        client = broadcastProcess;
    }

    @Override
    public final void onServiceDisconnected(ComponentName n) {
        client.serviceMessenger = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        client.serviceMessenger = new Messenger(binder);

        if (client.serviceMessenger != null) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = 0;
            Message msgToService = Message.obtain();
            msgToService.what = 2;
            msgToService.arg1 = 0;
            // The replyTo messenger gives the service a channel back to this process, and its
            // answers arrive in ClientMessageHandler.
            msgToService.replyTo = client.replyMessenger;

            client.sendMessage(msg);
            client.sendMessage(msgToService);
        }
        Message message = RemoteBackgroundClient.buildMessage(0, null);
        client.sendMessage(message);
    }
}
