/*
 * Binder endpoint of AddonService: remote processes announce themselves with onConnected, send
 * work through request and leave with onDisConnected. Each call is tied to a ClientSession found
 * by Binder.getCallingPid(), so the calling process picks the session. Requests from a process
 * with no session are dropped.
 */
package com.uc.addon.sdk.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.Process;

import com.uc.addon.sdk.remote.protocol.IAddon;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class AddonStub extends IAddon.Stub {
   final AddonService service;

   AddonStub(AddonService service) {
      this.service = service;
   }

   @Override
   public final void onDisConnected() {
      // The session is read before removal so the UNBIND event still carries it; it is null when
      // the caller never connected.
      ClientSession client = this.getClient();
      this.service.clients.remove(Binder.getCallingPid());
      this.service.postEvent(client, ConnectionEvent.UNBIND);
   }

   @Override
   public final void onConnected(IApp app) {
      ClientSession client = this.getOrCreateClient();
      if(client != null) {
         client.init(app, this.service, this.service.handler);
         this.service.postEvent(client, ConnectionEvent.BIND);
      }

   }

   @Override
   public final void request(String action, Bundle args, IValueCallback callback) {
      ClientSession client = this.getClient();
      if(client != null) {
         // The work is posted to the session's handler, which init set to the service's
         // main-looper Handler, instead of running on the binder thread.
         client.handler.post(new RequestTask(client, action, args, callback));
      }

   }

   // Creates a session for the calling process unless the caller is this process itself.
   private synchronized ClientSession getOrCreateClient() {
      ClientSession client = this.getClient();
      if(client == null) {
         int callingPid = Binder.getCallingPid();
         // Pid 0 is refused too, and a null return makes onConnected skip init and the BIND event.
         if(callingPid == 0 || callingPid == Process.myPid()) {
            return null;
         }

         client = new ClientSession();
         this.service.clients.put(callingPid, client);
      }

      return client;
   }

   private synchronized ClientSession getClient() {
      return (ClientSession)this.service.clients.get(Binder.getCallingPid());
   }
}
