/*
 * Mutable holder for a single int id.
 */
package com.uc.addon.sdk.remote;

public final class CountArg{
  public int id;
  public CountArg(){}
}
