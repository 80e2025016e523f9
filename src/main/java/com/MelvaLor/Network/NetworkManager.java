package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.business.config.BwListRules;
import com.MelvaLor.business.stat.PreloadStat;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.utils.NetMediaUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;

public final class NetworkManager
{
  private static NetworkManager instance;
  private PrefetchLoadListener prefetchListener = null;
  private RequestQueue loader;

  /**
   * Returns null until init has run.
   */
  public static synchronized NetworkManager getInstance()
  {
    return instance == null ? null : instance;
  }

  public static synchronized NetworkManager init(Context paramContext)
  {
    // The application context is kept so the long-lived singleton holds no caller's context.
    if (instance == null)
      instance = new NetworkManager(paramContext.getApplicationContext());
    return instance;
  }

  private NetworkManager(Context paramContext)
  {
    loader = new RequestQueue(paramContext, 5);
    NetMediaUtils.setDataDir(paramContext.getApplicationInfo().dataDir);
    FootprintHandler.postEvent(2, null);
    StateChangeDispatcher.getInstance().init(paramContext);
    StateChangeDispatcher.getInstance().addListener(NetworkHeartBeat.getInstance());
    NetRuleManager.getInstance().applyRules(BwListRules.getInstance().getValue("bwlist_apps_call_forbid"));
  }

  public final boolean requestUrl(String paramString1, String paramString2, boolean paramBoolean1, Map paramMap1, PrefetchLoadListener paramPrefetchLoadListener, int paramInt1, Map paramMap2, Map paramMap3, int paramInt2)
  {
    PreloadStat.getInstance().setFontType(loader.networkState.getStateLevel());
    boolean bool;
    // At state level 3 or below no prefetch starts; h_125 is recorded and false is returned.
    if (loader.networkState.getStateLevel() <= 3)
    {
      PreloadStat.getInstance().recordItem("h_125");
      bool = false;
    }
    else
    {
      // Only one prefetch is pending at a time; an older one is cancelled first.
      if (prefetchListener != null)
      {
        PreloadStat.getInstance().recordItem("h_117");
        prefetchListener.cancel();
        prefetchListener = null;
      }
      PreloadStat.getInstance().recordItem("h_111");
      if (paramBoolean1)
        PreloadStat.getInstance().recordItem("h_119");
      bool = doRequest(paramString1, paramString2, paramBoolean1, paramMap1, paramMap2, paramMap3, paramInt2, null, paramPrefetchLoadListener, paramInt1, 3);
      // The listener is stored even when doRequest returns false.
      prefetchListener = paramPrefetchLoadListener;
    }
    return bool;
  }

  public final void cancelPrefetch()
  {
    if (prefetchListener != null)
    {
      prefetchListener.cancel();
      PreloadStat.getInstance().recordItem("h_113");
    }
    prefetchListener = null;
  }

  /**
   * Returns false on any exception, including a null callback. A taken-over prefetch returns true
   * without queueing anything.
   */
  public final boolean doRequest(String paramString1, String paramString2, boolean paramBoolean, Map paramMap1, Map paramMap2, Map paramMap3, long paramLong, byte[] paramArrayOfByte, LoadCallback paramLoadCallback, int paramInt1, int paramInt2)
  {
    NetworkStateMonitor.getInstance().registerSignalListener();
    boolean bool = false;
    try
    {
      HttpLog.log("Network.java:requestURL: " + paramString1);
      ByteArrayInputStream localByteArrayInputStream = null;
      long l = 0L;
      // A null body sends length 0 and no stream.
      if (paramArrayOfByte != null)
      {
        l = paramArrayOfByte.length;
        localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
      }
      RequestQueue localRequestQueue = loader;
      // Such callbacks get a queue of their own, and the call then blocks in pumpMessages.
      if (paramLoadCallback.isAsync())
        localRequestQueue = new RequestQueue(paramLoadCallback.getContext(), 1);
      localRequestQueue.setProxyConfig(paramMap2, paramMap3, paramLong);
      localRequestQueue.setSniffEnabled(paramBoolean);
      // Only requests with paramInt1 0 touch a pending prefetch, which either takes the request
      // over or is cancelled. Own-queue callbacks never take over, but still cancel it.
      if ((prefetchListener != null) && (paramInt1 == 0))
      {
        String str1 = paramLoadCallback.getUrl();
        String str2 = paramLoadCallback.getRequestUrl();
        // a matching prefetch takes over the request
        if ((!paramLoadCallback.isAsync()) && (str1 != null) && (str2 != null) && (prefetchListener.matches(str1, str2, paramLoadCallback.isMainFrame(), paramBoolean)) && (prefetchListener.takeOver(paramLoadCallback)))
        {
          PreloadStat.getInstance().recordUpdateDelay(System.currentTimeMillis());
          PreloadStat.getInstance().recordItem("h_112");
          if (paramBoolean)
            PreloadStat.getInstance().recordItem("h_120");
          prefetchListener = null;
          return true;
        }
        prefetchListener.cancel();
        prefetchListener = null;
      }
      paramLoadCallback.setRequestHandler(localRequestQueue.addRequest(paramString1, paramString2, paramMap1, paramLoadCallback, localByteArrayInputStream, l, paramInt1, paramInt2));
      if (paramLoadCallback.isAsync())
      {
        paramLoadCallback.pumpMessages();
        localRequestQueue.networkState.stopThreads();
      }
      bool = true;
    }
    catch (Exception localException)
    {
    }
    return bool;
  }
}
