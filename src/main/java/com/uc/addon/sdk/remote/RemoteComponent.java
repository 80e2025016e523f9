/*
 * Base type whose context and session are set by the package-private attach call.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;

public abstract class RemoteComponent {
   private Context context;
   private ClientSession client;

   final void attach(Context context, ClientSession client) {
      this.context = context;
      this.client = client;
   }
}
