/*
 * Holds the state of one remote process: its handler, package name and version, and one command
 * object per area, each wrapping the same IApp. init builds all of them and must run before the
 * public fields or appConnection are used, since they stay null until then.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class ClientSession {
   public ContentHandler sdCardHandler;
   public HistoryRequests historyHandler;
   public EventCommands dispatcher;
   public AppInfoCommands appInfoHandler;
   public WorkerCommands workerHandler;
   public MainThreadCommands uiHandler;
   public StatCommands statHandler;
   public ConnectionCommands connectionHandler;
   AppConnection appConnection;
   public Handler handler;
   private Context context;
   private String appVersion;
   private String packageName;

   final void init(IApp app, Context context, Handler handler) {
      this.context = context;
      this.handler = handler;

      try {
         // The array is read as package name at index 0 and version at index 1, so it needs two
         // entries; a RemoteException leaves both null.
         String[] applicationInfo = app.getApplicationInfo();
         if(applicationInfo != null) {
            this.packageName = applicationInfo[0];
            this.appVersion = applicationInfo[1];
         }
      } catch (RemoteException e) {
         ;
      }

      // appConnection is attached before ConnectionHandler receives it, and handler is already set
      // because EventBroadcaster takes it.
      this.appConnection = new AppConnection(app);
      this.appConnection.attach(context, this);
      this.connectionHandler = new ConnectionHandler(app, this.appConnection);
      this.dispatcher = new EventBroadcaster(app, this.handler);
      this.historyHandler = new HistoryHandler(app);
      this.statHandler = new StatHandler(app);
      this.appInfoHandler = new AppInfoHandler(app);
      this.uiHandler = new MainThreadAppHandler(app);
      this.workerHandler = new WorkerAppHandler(app);
      this.sdCardHandler = new BarItemData(app);
   }
}
