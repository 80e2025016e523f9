/*
 * Android service that hands out one IAddon binder and keeps a ClientSession for each remote
 * process in clients, keyed by calling pid. Connection events go to a main-looper Handler, which
 * runs StateNotifier and KillProcessTask. After onUnbind the process is killed 3 seconds later
 * unless a new bind cancels it first.
 */
package com.uc.addon.sdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.uc.addon.sdk.remote.protocol.IAddon;

import java.util.ArrayList;

public final class AddonService extends Service {
   private static boolean killScheduled = false;
   static ArrayList callbacks = new ArrayList();
   SparseArray clients = new SparseArray();
   Handler handler = new Handler(Looper.getMainLooper());
   private Runnable killTask = new KillProcessTask(this);
   private IAddon.Stub binder = new AddonStub(this);

   @Override
   public final IBinder onBind(Intent intent) {
      // A new bind cancels any delayed kill still pending from an earlier onUnbind.
      this.handler.removeCallbacks(this.killTask);
      return this.binder;
   }

   @Override
   public final boolean onUnbind(Intent intent) {
      this.postEvent(null, ConnectionEvent.UNBIND_ALL);
      boolean scheduled = killScheduled;
      String message = "sed = " + scheduled;
      if(!killScheduled) {
         this.handler.postDelayed(this.killTask, 3000L);
      }

      return super.onUnbind(intent);
   }

   final void postEvent(ClientSession client, ConnectionEvent event) {
      this.handler.post(new StateNotifier(this, event, client));
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // Installed as the default for every thread, so any uncaught exception goes through
      // ServiceCrashHandler.
      Thread.setDefaultUncaughtExceptionHandler(new ServiceCrashHandler(this));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }
}
