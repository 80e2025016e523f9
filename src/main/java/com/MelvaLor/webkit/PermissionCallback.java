/*
 * Callback reporting a permission decision for an origin, with a retain flag.
 */
package com.MelvaLor.webkit;

public abstract interface PermissionCallback
{
  public abstract void onPermission(String origin, boolean allowed, boolean retain);
}
