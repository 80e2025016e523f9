/*
 * Static holder for the engine's shared objects: the application context, the main handler, the
 * factory, registry, store, resource provider and adapter. Each getter returns null until its
 * setter has run. AddonManager reads getHandler in its constructor, the notifiers post to that
 * handler, and AddonDiscovery reads getAppContext, so these values must be set before managers are
 * built or packages are queried.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.os.Handler;

import com.uc.addon.adapter.AddonEnvironment;

public final class EngineContext {

  private static AddonFactory sink;
  private static AddonStore store;
  private static AddonRegistry loader;
  private static Context appContext;
  private static ResourceProvider host;
  private static AddonEnvironment adapter;
  private static Handler mainHandler;

  public static AddonFactory getSink() {
    return sink;
  }

  public static AddonRegistry getLoader() {
    return loader;
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static ResourceProvider getHost() {
    return host;
  }

  public static AddonEnvironment getAdapter() {
    return adapter;
  }

  public static Handler getHandler() {
    return mainHandler;
  }

  public static void setSink(AddonFactory fx) {
    sink = fx;
  }

  public static void setLoader(AddonRegistry ld) {
    loader = ld;
  }

  public static void setAppContext(Context ctx) {
    appContext = ctx;
  }

  public static void setHost(ResourceProvider h) {
    host = h;
  }

  public static void setAdapter(AddonEnvironment ad) {
    adapter = ad;
  }

  public static void setStore(AddonStore s) {
    store = s;
  }

  public static AddonStore getStore() {
    return store;
  }

  public static void setHandler(Handler h) {
    mainHandler = h;
  }
}
