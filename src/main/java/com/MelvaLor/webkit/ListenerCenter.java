/*
 * Relays state notifications from native code to Java listeners. Each static onStateChanged
 * overload packs its arguments into a fresh Bundle under the keys arg1, arg2 and so on, in
 * argument order. It then passes the bundle to notifyState on the lazily created singleton, which
 * picks a dispatcher by notifyType. Every dispatcher is built around the same
 * NetworkMessageHandler that the addListener overloads write into, so registration must happen on
 * that handler before native events can reach a listener.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

import com.MelvaLor.Annotation.Jni;

/**
 * Single process-wide relay: native code reports state changes through the static onStateChanged
 * overloads, and each call is routed to a dispatcher built around the one NetworkMessageHandler that
 * holds the registered listeners.
 */
public class ListenerCenter
{
  /**
   * Set by the first successful getInstance call; stays null if the constructor throws, so the
   * next call tries to build it again.
   */
  private static ListenerCenter instance = null;
  private static long handle = -1L;
  /**
   * The one handler shared by every addListener overload, getListener, setUnsupportedLanguage and
   * every dispatcher chosen in notifyState.
   */
  private NetworkMessageHandler listenerHost = new NetworkMessageHandler();

  private ListenerCenter()
  {
    if (this.listenerHost == null)
      throw new IllegalStateException("ListenerCallbackProxy initialize failed");
  }

  /**
   * Returns the existing instance or builds it on first use; any exception from construction is
   * swallowed and null is returned.
   */
  public static ListenerCenter getInstance()
  {
    try
    {
      if (instance == null)
        instance = new ListenerCenter();
      return instance;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * The addListener overloads are chosen at compile time by the argument's static type; each one
   * forwards to a different setter on listenerHost.
   */
  public final void addListener(StatEventSink adFilterListener)
  {
    this.listenerHost.setAdFilterListener(adFilterListener);
  }

  public final void addListener(WebCallbackListener cacheListener)
  {
    this.listenerHost.setCacheListener(cacheListener);
  }

  public final void addListener(StringPairCallback ajaxListener)
  {
    this.listenerHost.setAjaxListener(ajaxListener);
  }

  public final void addListener(StateChangeListener resourceListener)
  {
    this.listenerHost.setResourceListener(resourceListener);
  }

  /**
   * Returns only the listener registered through the StateChangeListener overload.
   */
  public final StateChangeListener getListener()
  {
    return this.listenerHost.getResourceListener();
  }

  public final void addListener(ResultCallback urlSchemeListener)
  {
    this.listenerHost.setUrlSchemeListener(urlSchemeListener);
  }

  /**
   * Hands the language string to postUrlScheme on the same handler that holds the ResultCallback
   * registered above.
   */
  public final void setUnsupportedLanguage(String language)
  {
    this.listenerHost.postUrlScheme(language);
  }

  /**
   * Example: onStateChanged(2, "x", 5, 7) builds {arg1="x", arg2=5, arg3=7} and routes it to
   * StatDispatcher.
   */
  @Jni
  public static void onStateChanged(int notifyType, String arg1, int arg2, int arg3)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putInt("arg2", arg2);
    bundle.putInt("arg3", arg3);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1, int arg2)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putInt("arg2", arg2);
    center.notifyState(notifyType, bundle);
  }

  /**
   * Here arg2 is stored as a boolean, so a reader must use getBoolean for the arg2 key rather than
   * getInt.
   */
  @Jni
  public static void onStateChanged(int notifyType, String arg1, boolean arg2)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putBoolean("arg2", arg2);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1, String arg2)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putString("arg2", arg2);
    center.notifyState(notifyType, bundle);
  }

  /**
   * Uses the same keys as the int, int overload, but arg3 is stored as a long; a reader calling
   * getInt for arg3 gets the default 0 from Bundle instead.
   */
  @Jni
  public static void onStateChanged(int notifyType, String arg1, int arg2, long arg3)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putInt("arg2", arg2);
    bundle.putLong("arg3", arg3);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, int arg4)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putString("arg2", arg2);
    bundle.putString("arg3", arg3);
    bundle.putInt("arg4", arg4);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4, int arg5)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putString("arg2", arg2);
    bundle.putString("arg3", arg3);
    bundle.putString("arg4", arg4);
    bundle.putInt("arg5", arg5);
    center.notifyState(notifyType, bundle);
  }

  /**
   * arg2 must be a byte[] or null. The cast runs before notifyState, so its catch does not
   * cover a wrong type.
   */
  @Jni
  public static void onStateChanged(int notifyType, String arg1, Object arg2)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putByteArray("arg2", (byte[])arg2);
    center.notifyState(notifyType, bundle);
  }

  @Jni
  public static void onStateChanged(int notifyType, String arg1, String arg2, String arg3, String arg4)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putString("arg2", arg2);
    bundle.putString("arg3", arg3);
    bundle.putString("arg4", arg4);
    center.notifyState(notifyType, bundle);
  }

  /**
   * This is the only synchronized overload, so concurrent calls to it build and dispatch one at a
   * time; it does not block calls to the other overloads.
   */
  @Jni
  public static synchronized void onStateChanged(int notifyType, String arg1, int arg2, int arg3, int arg4)
  {
    ListenerCenter center = getInstance();
    Bundle bundle = new Bundle();
    bundle.putString("arg1", arg1);
    bundle.putInt("arg2", arg2);
    bundle.putInt("arg3", arg3);
    bundle.putInt("arg4", arg4);
    center.notifyState(notifyType, bundle);
  }

  /**
   * Maps notifyType 1 to NetworkStateProxy, 2 to StatDispatcher, 3 to a CallbackBridge wrapper and
   * 4 to ListenerCallbackProxy, each built around listenerHost. Any other value throws and is
   * caught, like any exception from a dispatcher, so the native caller never receives a Java
   * exception from this path.
   */
  private void notifyState(int notifyType, Bundle bundle)
  {
    try
    {
      NetworkMessageHandler host = this.listenerHost;
      BundleDispatcher dispatcher;
      switch (notifyType)
      {
      default:
        throw new IllegalStateException("The notifyType is illegal");
      case 1:
        dispatcher = NetworkStateProxy.getInstance(host);
        break;
      case 2:
        dispatcher = StatDispatcher.getInstance(host);
        break;
      case 3:
        dispatcher = CallbackBridge.wrap(host);
        break;
      case 4:
        dispatcher = ListenerCallbackProxy.getInstance(host);
        break;
      }
      dispatcher.dispatch(bundle);
    }
    catch (Exception e)
    {
    }
  }
}
