/*
 * Runs geolocation permission operations on the native store, selected by message.what: 0 gets all
 * origins, 1 checks one origin, 2 clears one, 3 allows one and 4 clears all. For 0 and 1, the
 * result and the caller's callback are packed into a map and passed to permissions.postUIMessage
 * under the same what code, where GeoPermissionCallbackHandler unpacks them.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class GeoPermissionHandler extends Handler
{
  final GeolocationPermissions permissions;

  GeoPermissionHandler(GeolocationPermissions permissions)
  {
    this.permissions = permissions;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what)
    {
    default:
      return;
    case 0:
      Set origins = GeolocationPermissions.nativeGetOrigins();
      HashMap originsResult = new HashMap();
      // For what 0, message.obj is the callback itself; for what 1, it is a map with origin and
      // callback entries.
      originsResult.put("callback", (QueryResultCallback)message.obj);
      originsResult.put("origins", origins);
      this.permissions.postUIMessage(Message.obtain(null, 0, originsResult));
      return;
    case 1:
      Map request = (Map)message.obj;
      String origin = (String)request.get("origin");
      QueryResultCallback callback = (QueryResultCallback)request.get("callback");
      boolean allowed = GeolocationPermissions.nativeGetAllowed(origin);
      Map allowedResult = new HashMap();
      allowedResult.put("callback", callback);
      // Boxed so that it fits in the map, and cast back to Boolean on the receiving side.
      allowedResult.put("allowed", new Boolean(allowed));
      this.permissions.postUIMessage(Message.obtain(null, 1, allowedResult));
      return;
    case 2:
      GeolocationPermissions.nativeClear((String)message.obj);
      return;
    case 3:
      GeolocationPermissions.nativeAllow((String)message.obj);
      return;
    case 4:
    }
    // Case 4 leaves the switch and reaches this call; unknown codes returned in the default
    // branch.
    GeolocationPermissions.nativeClearAll();
  }
}
