/*
 * Base type whose name, context and session are set together by init, which only same-package code
 * can call.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;

public abstract class NamedComponent {
  private Context context;
  private ClientSession client;
  private String name;

  final void init(String name, Context context, ClientSession client) {
    this.name = name;
    this.context = context;
    this.client = client;
  }
}
