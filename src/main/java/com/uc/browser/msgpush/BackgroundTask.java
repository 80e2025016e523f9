package com.uc.browser.msgpush;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base class of all background tasks.
 * It keeps the host listener and the messengers that receive the task's messages.
 */
public abstract class BackgroundTask {

    /**
     * Must be set through setHost before shutdownHost is called.
     */
    private MsgPushListener host;

    private List messengers = new ArrayList();

    /**
     * The flag the tasks is running or not.
     */
    private boolean running = false;

    private int id = 0;

    public void start() {
        running = true;
    }

    /**
     * The host is notified after the flag is cleared, so a host that checks isRunning sees the
     * task as stopped.
     */
    public void stop() {
        running = false;
        if (host != null) {
            host.onMessage(this);
        }
    }

    /**
     * Each messenger is registered at most once.
     */
    public final void addMessenger(Messenger messenger) {
        if (!messengers.contains(messenger))
            messengers.add(messenger);
    }

    public final void removeMessenger(Messenger messenger) {
        messengers.remove(messenger);
    }

    public final boolean isRunning() {
        return running;
    }

    public final void setHost(MsgPushListener _host) {
        host = _host;
    }

    public final void shutdownHost() {
        host.onReady();
    }

    /**
     * Handles an event sent to this task.
     * @param eventId ID of the event
     * @param eventData data of the event
     */
    public void onEvent(int eventId, Object eventData) {
    }

    /**
     * If sending to one messenger fails, the others still receive the message.
     */
    public final void broadcast(Message message) {
        for (Iterator ir = messengers.iterator(); ir.hasNext();) {
            Messenger item = (Messenger) ir.next();
            if (item != null) {
                try {
                    Messenger messenger = item;
                    messenger.send(message);
                } catch (RemoteException e) {
                }
            }
        }
    }

    public final int getId() {
        return id;
    }
}
