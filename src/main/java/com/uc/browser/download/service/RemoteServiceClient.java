/*
 * Client side of a Messenger link to RemoteDownloadService. startAndBindService starts and binds
 * the service and moves connectionState from IDLE to WAITING. ServiceConnectionCallback then
 * stores serviceMessenger, marks the state CONNECTED and sends what sendMessage queued in
 * pendingMessages. Replies return through replyMessenger and IncomingHandler to the
 * ServiceListener, and disconnect unbinds and returns to IDLE, after which the next sendMessage
 * binds again.
 */
package com.uc.browser.download.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.uc.browser.SharedObjectLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemoteServiceClient {

    /**
     * Set by ServiceConnectionCallback on bind and cleared on disconnect or service loss.
     */
    Messenger serviceMessenger;

    /**
     * Messages sent before the bind completes, kept in arrival order; each access synchronizes on
     * the list itself.
     */
    List pendingMessages = new ArrayList();
    final Messenger replyMessenger;
    /**
     * Written here and by ServiceConnectionCallback: IDLE means a send must bind first, and
     * WAITING means a bind was requested and sends are only queued.
     */
    ConnectionState connectionState = ConnectionState.CONNECTION_IDLE;
    private ServiceConnection serviceConnection;
    private Context context;
    ServiceListener listener;
    
    private Handler handler; 

    /**
     * The IncomingHandler is created on the calling thread, so that thread needs a Looper and
     * receives every listener.onMessage call.
     */
    public RemoteServiceClient(Context context, ServiceListener listener) {
        serviceMessenger = null;
        this.context = null;
        this.listener = null;
        handler = new IncomingHandler(this, (byte) 0);       
        replyMessenger = new Messenger(handler);
        serviceConnection = new ServiceConnectionCallback(this);
        this.context = context;
        this.listener = listener;
    }
    
    public final boolean isConnected() {
    	return connectionState == ConnectionState.CONNECTION_CONNECTED;
    }
    
    public final boolean isIdle() {
    	return connectionState == ConnectionState.CONNECTION_IDLE;
    }

    public final void startAndBindService() {
        if (ConnectionState.CONNECTION_IDLE == connectionState)
        {
            try {
                Intent serviceIntent = new Intent(context, RemoteDownloadService.class);
                
                // The separate startService keeps the service running beyond this binding; a
                // SecurityException here is swallowed and binding is still tried.
                context.startService(serviceIntent);
            } catch (SecurityException ex) {
                String msg = "catch security exception while starting download service " + ex.toString();
            }
            try {
                Intent serviceIntent = new Intent(context, RemoteDownloadService.class);
                serviceIntent.putExtra("uc_so_path", getSoPath());
                serviceIntent.setAction(RemoteDownloadService.class.getName());
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
            }
            // The state moves to WAITING after both attempts, so repeat calls do nothing until
            // disconnect or onServiceDisconnected resets it to IDLE.
            connectionState = ConnectionState.CONNECTION_WAITING;
        }
    }

    public final void sendMessage(Message message) {
        // From IDLE the bind starts before queueing; from WAITING the message is only queued, and
        // onServiceConnected later sends the queue in order.
        if (connectionState != ConnectionState.CONNECTION_CONNECTED)
        {
            // service is disconnect
            if (connectionState == ConnectionState.CONNECTION_IDLE) {
                startAndBindService();
            }
            // queued until the connection is established
            synchronized (pendingMessages) {
                pendingMessages.add(message);    
            }
        } else {
            // doSendMessage
        	String msg1 = "doSendMessage " + message.what;
            // When connected but serviceMessenger is null, the message is dropped; a
            // RemoteException sets IDLE, so the next call starts a new bind, and the failed
            // message is not queued again.
            try {
                if (serviceMessenger != null) {
                    serviceMessenger.send(message);
                }
            } catch (RemoteException ex) {
                connectionState = ConnectionState.CONNECTION_IDLE;
            }
        }
    }

    /**
     * The service answers 1025 by calling taskManager.syncStats().
     */
    public final void sendRefreshRequest() {
        Message message = Message.obtain(null, 1025);       
        sendMessage(message);
    }

    /**
     * Never returns null: a null path or any exception from SharedObjectLoader becomes "".
     */
    private static String getSoPath() {
        String path;
        try {
            path = SharedObjectLoader.getLibraryPath();
            if (path == null) {
                path = "";
            }
        } catch (Exception e) {
            path = "";
        }
        return path;
    }

    /**
     * Kills the process of the first running service with RemoteDownloadService's class name; the
     * scan stops at that match even when its pid is not positive, and connectionState is left
     * unchanged.
     */
    public final void killServiceProcess() {
        ActivityManager activityManager = (ActivityManager) this.context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> services = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        String serviceClassName = RemoteDownloadService.class.getName();
        Iterator<RunningServiceInfo> service = services.iterator();
        while (service.hasNext()) {
            RunningServiceInfo info = (RunningServiceInfo) service.next();

            if (!info.service.getClassName().equals(serviceClassName)) {
                continue;
            } else {
                if (info.pid > 0) {
                    android.os.Process.killProcess(info.pid);
                }
                break;
            }
        }
    }

    /**
     * 1007 carries replyTo so the service can drop this client, with arg1 set to 1 or 0 from
     * shouldStopService. It is sent before the messenger is cleared. When not yet connected, it is
     * not sent.
     */
    public final void disconnect(boolean shouldStopService) {
        // From WAITING the bind is cancelled without sending 1007; messages left in
        // pendingMessages are not cleared and go out after the next successful bind.
        if (connectionState != ConnectionState.CONNECTION_IDLE) {
            Message msg = Message.obtain(null, 1007);
            msg.replyTo = replyMessenger;
            msg.arg1 = (shouldStopService == true ? 1 : 0);
            if (connectionState == ConnectionState.CONNECTION_CONNECTED) {
                sendMessage(msg);
            }
            context.unbindService(serviceConnection);
            serviceMessenger = null;
            connectionState = ConnectionState.CONNECTION_IDLE;
        }
    }

    /**
     * True when any running service has RemoteDownloadService's class name; a null list gives
     * false.
     */
    public final boolean isServiceRunning() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> lstService = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (null != lstService) {
            for (int i = 0; i < lstService.size(); ++i) {
                if ((lstService.get(i)).service.getClassName().equals(
                        RemoteDownloadService.class.getName())) {
                    result = true;
                }
            }
        }
        return result;
    }
}
