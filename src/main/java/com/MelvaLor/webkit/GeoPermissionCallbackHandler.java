/*
 * Takes the results that GeoPermissionHandler posts back and passes each one to the
 * QueryResultCallback stored in the message's map. For what 0 the map carries an origins set, and
 * for what 1 an allowed Boolean.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.Set;

final class GeoPermissionCallbackHandler extends Handler
{
  final GeolocationPermissions permissions;

  GeoPermissionCallbackHandler(GeolocationPermissions permissions)
  {
    this.permissions = permissions;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 0:
      Map originsResult = (Map)message.obj;
      Set origins = (Set)originsResult.get("origins");
      ((QueryResultCallback)originsResult.get("callback")).onResult(origins);
      return;
    case 1:
    }
    // Case 1 falls out of the switch to this code; any other what value has already returned in
    // the default branch.
    Map allowedResult = (Map)message.obj;
    Boolean allowed = (Boolean)allowedResult.get("allowed");
    ((QueryResultCallback)allowedResult.get("callback")).onResult(allowed);
  }
}
