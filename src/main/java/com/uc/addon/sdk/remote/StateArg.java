/*
 * Mutable pair of an enabled flag and an int code.
 */
package com.uc.addon.sdk.remote;

public final class StateArg {
   public boolean enabled;
   public int code;
}
