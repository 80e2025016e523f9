/*
 * Callback that receives a single string result.
 */
package com.MelvaLor.webkit;

public abstract interface ResultCallback
{
  public abstract void onResult(String result);
}
