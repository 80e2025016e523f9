/*
 * Singleton front end for network loads: init builds the one instance from the application
 * context, and getInstance returns null until init has run. The constructor creates the shared
 * loader queue, sets the media data directory, posts a footprint event, starts the state
 * dispatcher with the heartbeat as a listener and applies the app-call block list. requestUrl
 * starts a prefetch and keeps its listener in the single prefetchListener slot. doRequest serves
 * ordinary loads and, for priority 0, either hands the load to that pending prefetch or cancels
 * it.
 */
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

  public static synchronized NetworkManager getInstance()
  {
    return instance == null ? null : instance;
  }

  /**
   * Keeps only the application context; later calls ignore their argument and return the first
   * instance.
   */
  public static synchronized NetworkManager init(Context context)
  {
    if (instance == null)
      instance = new NetworkManager(context.getApplicationContext());
    return instance;
  }

  private NetworkManager(Context context)
  {
    loader = new RequestQueue(context, 5);
    NetMediaUtils.setDataDir(context.getApplicationInfo().dataDir);
    FootprintHandler.postEvent(2, null);
    StateChangeDispatcher.getInstance().init(context);
    StateChangeDispatcher.getInstance().addListener(NetworkHeartBeat.getInstance());
    NetRuleManager.getInstance().applyRules(BwListRules.getInstance().getValue("bwlist_apps_call_forbid"));
  }

  public final boolean requestUrl(String url, String method, boolean sniff, Map headers, PrefetchLoadListener listener, int priority, Map formData, Map uploadFiles, int uploadLength)
  {
    // The state level is recorded before the check below, so it is logged even for refused
    // prefetches.
    PreloadStat.getInstance().setFontType(loader.networkState.getStateLevel());
    boolean started;
    // At state level 3 or below no prefetch starts and false is returned, and an already pending
    // prefetch keeps running.
    if (loader.networkState.getStateLevel() <= 3)
    {
      PreloadStat.getInstance().recordItem("h_125");
      started = false;
    }
    else
    {
      // Only one prefetch is tracked, so starting a new one cancels the previous one.
      if (prefetchListener != null)
      {
        PreloadStat.getInstance().recordItem("h_117");
        prefetchListener.cancel();
        prefetchListener = null;
      }
      PreloadStat.getInstance().recordItem("h_111");
      if (sniff)
        PreloadStat.getInstance().recordItem("h_119");
      // The slot was cleared just above, so doRequest cannot hand this request to an old prefetch
      // listener.
      started = doRequest(url, method, sniff, headers, formData, uploadFiles, uploadLength, null, listener, priority, 3);
      // The listener is kept even when doRequest returned false.
      prefetchListener = listener;
    }
    return started;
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

  public final boolean doRequest(String url, String method, boolean sniff, Map headers, Map formData, Map uploadFiles, long uploadLength, byte[] body, LoadCallback callback, int priority, int flags)
  {
    NetworkStateMonitor.getInstance().registerSignalListener();
    boolean queued = false;
    try
    {
      HttpLog.log("Network.java:requestURL: " + url);
      ByteArrayInputStream bodyStream = null;
      long bodyLength = 0L;
      if (body != null)
      {
        bodyLength = body.length;
        bodyStream = new ByteArrayInputStream(body);
      }
      RequestQueue queue = loader;
      // Such callbacks get a queue of their own, and the call then blocks in pumpMessages.
      if (callback.isAsync())
        queue = new RequestQueue(callback.getContext(), 1);
      // Upload data and the sniff flag are set on the queue before the request is added to it.
      queue.setUploadData(formData, uploadFiles, uploadLength);
      queue.setSniffEnabled(sniff);
      // Only requests with priority 0 touch a pending prefetch, which either takes the request
      // over or is cancelled. Own-queue callbacks never take over, but still cancel it.
      if ((prefetchListener != null) && (priority == 0))
      {
        String loadUrl = callback.getUrl();
        String loadMethod = callback.getRequestUrl();
        // a matching prefetch takes over the request
        if ((!callback.isAsync()) && (loadUrl != null) && (loadMethod != null) && (prefetchListener.matches(loadUrl, loadMethod, callback.isMainFrame(), sniff)) && (prefetchListener.takeOver(callback)))
        {
          PreloadStat.getInstance().recordUpdateDelay(System.currentTimeMillis());
          PreloadStat.getInstance().recordItem("h_112");
          if (sniff)
            PreloadStat.getInstance().recordItem("h_120");
          // A request that is taken over is never added to any queue, and the slot is emptied.
          prefetchListener = null;
          return true;
        }
        prefetchListener.cancel();
        prefetchListener = null;
      }
      callback.setRequestHandler(queue.addRequest(url, method, headers, callback, bodyStream, bodyLength, priority, flags));
      if (callback.isAsync())
      {
        // Once pumpMessages returns, only the private queue's threads are stopped; the shared
        // loader is left running.
        callback.pumpMessages();
        queue.networkState.stopThreads();
      }
      queued = true;
    }
    catch (Exception e)
    {
    }
    // Any exception, including one from a null callback, yields false.
    return queued;
  }
}
