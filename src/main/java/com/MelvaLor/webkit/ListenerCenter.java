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
  private static ListenerCenter instance = null;
  private static long handle = -1L;
  private NetworkMessageHandler listenerHost = new NetworkMessageHandler();

  private ListenerCenter()
  {
    if (this.listenerHost == null)
      throw new IllegalStateException("ListenerCallbackProxy initialize failed");
  }

  /**
   * Creates the instance lazily. If construction throws, the exception is swallowed and null is
   * returned; instance stays null, so the next call tries again.
   */
  public static ListenerCenter getInstance()
  {
    try
    {
      if (instance == null)
        instance = new ListenerCenter();
      return instance;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  public final void addListener(StatEventSink paramAdFilterListener)
  {
    this.listenerHost.setAdFilterListener(paramAdFilterListener);
  }

  public final void addListener(WebCallbackListener paramCacheListener)
  {
    this.listenerHost.setCacheListener(paramCacheListener);
  }

  public final void addListener(StringPairCallback paramAjaxListener)
  {
    this.listenerHost.setAjaxListener(paramAjaxListener);
  }

  public final void addListener(StateChangeListener paramResourceListener)
  {
    this.listenerHost.setResourceListener(paramResourceListener);
  }

  public final StateChangeListener getListener()
  {
    return this.listenerHost.getResourceListener();
  }

  public final void addListener(ResultCallback paramUrlSchemeListener)
  {
    this.listenerHost.setUrlSchemeListener(paramUrlSchemeListener);
  }

  /**
   * Passes the string to the host's URL scheme path, not to a language-specific listener.
   */
  public final void setUnsupportedLanguage(String paramString)
  {
    this.listenerHost.postUrlScheme(paramString);
  }

  /**
   * All overloads use the same layout. The first int is the notify type, and the remaining
   * arguments go into a Bundle as "arg1", "arg2" and so on, in parameter order. A receiver must
   * know which overload sent a given type to read the right keys and value types.
   */
  @Jni
  public static void onStateChanged(int paramInt1, String paramString, int paramInt2, int paramInt3)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putInt("arg2", paramInt2);
    localBundle.putInt("arg3", paramInt3);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt1, String paramString, int paramInt2)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putInt("arg2", paramInt2);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt, String paramString, boolean paramBoolean)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putBoolean("arg2", paramBoolean);
    localListenerCenter.notifyState(paramInt, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt, String paramString)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localListenerCenter.notifyState(paramInt, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt, String paramString1, String paramString2)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString1);
    localBundle.putString("arg2", paramString2);
    localListenerCenter.notifyState(paramInt, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt1, String paramString, int paramInt2, long paramLong)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putInt("arg2", paramInt2);
    localBundle.putLong("arg3", paramLong);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString1);
    localBundle.putString("arg2", paramString2);
    localBundle.putString("arg3", paramString3);
    localBundle.putInt("arg4", paramInt2);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt1, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt2)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString1);
    localBundle.putString("arg2", paramString2);
    localBundle.putString("arg3", paramString3);
    localBundle.putString("arg4", paramString4);
    localBundle.putInt("arg5", paramInt2);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  /**
   * paramObject must be a byte[] or null. The cast runs before notifyState, so its catch does not
   * cover a wrong type.
   */
  @Jni
  public static void onStateChanged(int paramInt, String paramString, Object paramObject)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putByteArray("arg2", (byte[])paramObject);
    localListenerCenter.notifyState(paramInt, localBundle);
  }

  @Jni
  public static void onStateChanged(int paramInt1, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString1);
    localBundle.putString("arg2", paramString2);
    localBundle.putString("arg3", paramString3);
    localBundle.putString("arg4", paramString4);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  /**
   * Only this overload is synchronized. It holds the class lock, which no other method here takes,
   * so it is not serialised against the other overloads.
   */
  @Jni
  public static synchronized void onStateChanged(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4)
  {
    ListenerCenter localListenerCenter = getInstance();
    Bundle localBundle = new Bundle();
    localBundle.putString("arg1", paramString);
    localBundle.putInt("arg2", paramInt2);
    localBundle.putInt("arg3", paramInt3);
    localBundle.putInt("arg4", paramInt4);
    localListenerCenter.notifyState(paramInt1, localBundle);
  }

  /**
   * Types 1 to 4 choose the dispatcher. Any other type, and any exception from building or running
   * the dispatcher, is swallowed here, so native callers never see a failure.
   */
  private void notifyState(int paramInt, Bundle paramBundle)
  {
    try
    {
      NetworkMessageHandler localStateListenerHost = this.listenerHost;
      BundleDispatcher localBundleDispatcher;
      switch (paramInt)
      {
      default:
        throw new IllegalStateException("The notifyType is illegal");
      case 1:
        localBundleDispatcher = NetworkStateProxy.getInstance(localStateListenerHost);
        break;
      case 2:
        localBundleDispatcher = StatDispatcher.getInstance(localStateListenerHost);
        break;
      case 3:
        localBundleDispatcher = CallbackBridge.wrap(localStateListenerHost);
        break;
      case 4:
        localBundleDispatcher = ListenerCallbackProxy.getInstance(localStateListenerHost);
        break;
      }
      localBundleDispatcher.dispatch(paramBundle);
    }
    catch (Exception localException)
    {
    }
  }
}
