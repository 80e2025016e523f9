/*
 * Records per-request traffic statistics and watches for repeated large requests.
 * onRequestFinished is the entry point: it first feeds trackMaliciousRequest, which keeps
 * timestamp lists per web view and request key and posts a repeated-requests event. Then, if
 * traffic stats are switched on and enabled is false, it picks a stat code from four tables by
 * proxy and foreground, adds byte totals through StatReporter and appends a host-and-time record.
 * Large responses per URL hash are counted by RateLimiter, and throttled or oversized ones go to a
 * size-capped text log. loadConfig and applyMaliciousConfig read their limits from WebSettings,
 * and the constructor runs both.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.business.stat.core.record.StringRecord;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class NetworkStat
{
  private static NetworkStat instance;
  /**
   * Each table maps a request category to a stat code. The tables are static but are filled in the
   * constructor, which getInstance runs once. A category without an entry yields null, and then
   * nothing is recorded.
   */
  private static final HashMap codesPrimary = new HashMap();
  private static final HashMap codesSecondary = new HashMap();
  private static final HashMap codesTertiary = new HashMap();
  private static final HashMap codesQuaternary = new HashMap();
  /**
   * Holds one RateLimiter per URL hashCode, so URLs with equal hashes share a limiter.
   */
  private static final HashMap throttles = new HashMap();
  private int statDay;
  private StatReporter reporter;
  private MultiStatRecord statEntry;
  private StringRecord logEntry;
  /**
   * Set from isWifi(); traffic is recorded only while it is false.
   */
  private boolean enabled;
  private boolean trafficStatEnabled;
  /**
   * These come from loadConfig and default to 5, 10 and 100: the RateLimiter window in minutes,
   * its hit limit, and the size in KB from which a response counts.
   */
  private int rateWindowMinutes;
  private int rateLimit;
  private int sizeThresholdKb;
  private long lastResetTime;
  /**
   * These count the log entries written since lastResetTime, each capped at 5, and their total
   * length, which stays under 2048 characters.
   */
  private int throttledCount;
  private int oversizeCount;
  private int logLength;
  // holds minutes while parsing, milliseconds after applyMaliciousConfig()
  private int maliciousWindowMinutes;
  /**
   * The number of in-window timestamps that triggers a report and the minimum request size in KB,
   * which default to 10 and 100.
   */
  private int maliciousThreshold;
  private int maliciousSizeKb;
  /**
   * Maps a web view id to request keys, and each key to a LinkedList of elapsedRealtime timestamps
   * with the oldest first.
   */
  HashMap hostRequestTimes;

  private NetworkStat()
  {
    reporter = new StatReporter(this);
    statEntry = new MultiStatRecord(StatType.CORE_STAT, "u3jz_ts", "ht", "pr", "td", "th");
    logEntry = new StringRecord(StatType.CORE_STAT, "u3jz_ts2", "", "|");
    enabled = true;
    trafficStatEnabled = false;
    rateWindowMinutes = 5;
    rateLimit = 10;
    sizeThresholdKb = 100;
    lastResetTime = System.currentTimeMillis();
    throttledCount = 0;
    oversizeCount = 0;
    logLength = 0;
    maliciousWindowMinutes = 5;
    maliciousThreshold = 10;
    maliciousSizeKb = 100;
    hostRequestTimes = new HashMap();
    // Replaces the true set above with the current isWifi() result.
    enabled = NetworkStateMonitor.getInstance().isWifi();
    loadConfig();
    applyMaliciousConfig();
    codesPrimary.put(Integer.valueOf(0), "h_161");
    codesPrimary.put(Integer.valueOf(1), "h_161");
    codesPrimary.put(Integer.valueOf(2), "h_162");
    codesPrimary.put(Integer.valueOf(3), "h_163");
    codesPrimary.put(Integer.valueOf(4), "h_164");
    codesPrimary.put(Integer.valueOf(5), "h_165");
    codesPrimary.put(Integer.valueOf(6), "h_166");
    codesPrimary.put(Integer.valueOf(13), "h_166");
    codesPrimary.put(Integer.valueOf(7), "h_167");
    codesPrimary.put(Integer.valueOf(8), "h_167");
    codesPrimary.put(Integer.valueOf(9), "h_168");
    codesPrimary.put(Integer.valueOf(10), "h_168");
    codesPrimary.put(Integer.valueOf(11), "h_168");
    codesPrimary.put(Integer.valueOf(12), "h_168");
    codesPrimary.put(Integer.valueOf(15), "h_168");
    codesPrimary.put(Integer.valueOf(14), "h_169");
    codesPrimary.put(Integer.valueOf(16), "h_170");
    codesSecondary.put(Integer.valueOf(0), "h_171");
    codesSecondary.put(Integer.valueOf(1), "h_171");
    codesSecondary.put(Integer.valueOf(2), "h_172");
    codesSecondary.put(Integer.valueOf(3), "h_173");
    codesSecondary.put(Integer.valueOf(4), "h_174");
    codesSecondary.put(Integer.valueOf(5), "h_175");
    codesSecondary.put(Integer.valueOf(6), "h_176");
    codesSecondary.put(Integer.valueOf(13), "h_176");
    codesSecondary.put(Integer.valueOf(7), "h_177");
    codesSecondary.put(Integer.valueOf(8), "h_177");
    codesSecondary.put(Integer.valueOf(9), "h_178");
    codesSecondary.put(Integer.valueOf(10), "h_178");
    codesSecondary.put(Integer.valueOf(11), "h_178");
    codesSecondary.put(Integer.valueOf(12), "h_178");
    codesSecondary.put(Integer.valueOf(15), "h_178");
    codesSecondary.put(Integer.valueOf(14), "h_179");
    codesSecondary.put(Integer.valueOf(16), "h_180");
    codesTertiary.put(Integer.valueOf(0), "h_181");
    codesTertiary.put(Integer.valueOf(1), "h_181");
    codesTertiary.put(Integer.valueOf(2), "h_182");
    codesTertiary.put(Integer.valueOf(3), "h_183");
    codesTertiary.put(Integer.valueOf(4), "h_184");
    codesTertiary.put(Integer.valueOf(5), "h_185");
    codesTertiary.put(Integer.valueOf(6), "h_186");
    codesTertiary.put(Integer.valueOf(13), "h_186");
    codesTertiary.put(Integer.valueOf(7), "h_187");
    codesTertiary.put(Integer.valueOf(8), "h_187");
    codesTertiary.put(Integer.valueOf(9), "h_188");
    codesTertiary.put(Integer.valueOf(10), "h_188");
    codesTertiary.put(Integer.valueOf(11), "h_188");
    codesTertiary.put(Integer.valueOf(12), "h_188");
    codesTertiary.put(Integer.valueOf(15), "h_188");
    codesTertiary.put(Integer.valueOf(14), "h_189");
    codesTertiary.put(Integer.valueOf(16), "h_190");
    codesQuaternary.put(Integer.valueOf(0), "h_191");
    codesQuaternary.put(Integer.valueOf(1), "h_191");
    codesQuaternary.put(Integer.valueOf(2), "h_192");
    codesQuaternary.put(Integer.valueOf(3), "h_193");
    codesQuaternary.put(Integer.valueOf(4), "h_194");
    codesQuaternary.put(Integer.valueOf(5), "h_195");
    codesQuaternary.put(Integer.valueOf(6), "h_196");
    codesQuaternary.put(Integer.valueOf(13), "h_196");
    codesQuaternary.put(Integer.valueOf(7), "h_197");
    codesQuaternary.put(Integer.valueOf(8), "h_197");
    codesQuaternary.put(Integer.valueOf(9), "h_198");
    codesQuaternary.put(Integer.valueOf(10), "h_198");
    codesQuaternary.put(Integer.valueOf(11), "h_198");
    codesQuaternary.put(Integer.valueOf(12), "h_198");
    codesQuaternary.put(Integer.valueOf(15), "h_198");
    codesQuaternary.put(Integer.valueOf(14), "h_199");
    codesQuaternary.put(Integer.valueOf(16), "h_200");
  }

  private synchronized void recordDuration(String key, long value)
  {
    reporter.addDuration(key, value);
  }

  public static synchronized NetworkStat getInstance()
  {
    if (instance == null)
      instance = new NetworkStat();
    return instance;
  }

  public final synchronized void loadConfig()
  {
    // Expects at least four ';'-separated integers: switch, window minutes, limit and size in KB.
    // For example "1;5;10;100" turns stats on with the default limits. Extra fields are ignored,
    // and a null or shorter string changes nothing. Values are not range-checked.
    String config = WebSettings.getInstance().getStringValue("NetworkTrafficStaticSwitch");
    if (config != null)
    {
      String[] fields = config.split(";");
      if (fields.length >= 4)
        for (int i = 0; i < 4; i++)
        {
          // A non-numeric field stops parsing; fields before it stay applied and the rest keep
          // their values.
          int value;
          try
          {
            value = Integer.parseInt(fields[i].trim());
          }
          catch (NumberFormatException e)
          {
            return;
          }
          switch (i)
          {
          case 0:
            trafficStatEnabled = (value != 0);
            break;
          case 1:
            rateWindowMinutes = value;
            break;
          case 2:
            rateLimit = value;
            break;
          default:
            sizeThresholdKb = value;
            break;
          }
        }
    }
  }

  private boolean parseMaliciousConfig()
  {
    boolean valid = false;
    String config = WebSettings.getInstance().getStringValue("malicious_traffic");
    if (config != null)
    {
      // Expects exactly three '|'-separated integers: window minutes, threshold and size in KB.
      // For example "10|5|200" passes the check below and ends as a 600000 ms window.
      String[] fields = config.split("\\|");
      if (fields.length == 3)
      {
        for (int j = 0; j < 3; j++)
        {
          int value;
          try
          {
            value = Integer.parseInt(fields[j].trim());
          }
          catch (Exception e)
          {
            return valid;
          }
          switch (j)
          {
          case 0:
            maliciousWindowMinutes = value;
            break;
          case 1:
            maliciousThreshold = value;
            break;
          default:
            maliciousSizeKb = value;
            break;
          }
        }
        // The window must be 1 to 1440 minutes, so 60000 times it is at most 86400000 and stays
        // inside int range. The threshold must be at least 2.
        if ((maliciousWindowMinutes > 0) && (maliciousWindowMinutes <= 1440) && (maliciousThreshold > 1) && (maliciousSizeKb > 0))
          valid = true;
      }
    }
    return valid;
  }

  public final synchronized void applyMaliciousConfig()
  {
    // A missing, malformed or out-of-range setting restores all three defaults, so half-parsed
    // values never survive.
    if (!parseMaliciousConfig())
    {
      maliciousWindowMinutes = 5;
      maliciousThreshold = 10;
      maliciousSizeKb = 100;
    }
    // Minutes were just set by parsing or by the defaults, so repeated calls do not compound this;
    // the default 5 becomes 300000 ms.
    maliciousWindowMinutes = (60000 * maliciousWindowMinutes);
    // Drops timestamps gathered under the old window.
    hostRequestTimes.clear();
  }

  // Counts large requests per web view and key inside a sliding time window and
  // reports repeated ones once the threshold is reached.
  private synchronized void trackMaliciousRequest(ConnectRequest request, long bytes)
  {
    // Tracks only connection type 2 and requests of at least maliciousSizeKb * 1024 bytes, which
    // is 102400 by default.
    if ((NetworkStateMonitor.getInstance().getConnectionType() == 2) && (bytes >= maliciousSizeKb * 1024))
    {
      int viewId = request.webViewId;
      // Skips negative ids and views for which WebView.isExcluded is true.
      if ((viewId >= 0) && (!WebView.isExcluded(viewId)))
      {
        long now = SystemClock.elapsedRealtime();
        String key = request.getRequestKey();
        HashMap viewTimes = (HashMap)hostRequestTimes.get(Integer.valueOf(viewId));
        if (viewTimes == null)
        {
          viewTimes = new HashMap();
          hostRequestTimes.put(Integer.valueOf(viewId), viewTimes);
        }
        boolean firstSeen;
        // A key seen for the first time gets its timestamp here, and firstSeen stays true so the loop
        // below does not add it a second time.
        if (viewTimes.get(key) == null)
        {
          LinkedList newTimes = new LinkedList();
          newTimes.add(Long.valueOf(now));
          viewTimes.put(key, newTimes);
          firstSeen = true;
        }
        else
        {
          firstSeen = false;
        }
        // Each tracked call prunes every view and key, not only the current one. Keys are copied
        // to arrays first, so entries can be removed during the walk.
        Object[] viewIds = hostRequestTimes.keySet().toArray();
        int viewCount = viewIds.length;
        for (int k = 0; k < viewCount; k++)
        {
          Integer otherViewId = (Integer)viewIds[k];
          HashMap keyTimes = (HashMap)hostRequestTimes.get(otherViewId);
          Object[] keys = keyTimes.keySet().toArray();
          int keyCount = keys.length;
          for (int n = 0; n < keyCount; n++)
          {
            String otherKey = (String)keys[n];
            LinkedList times = (LinkedList)keyTimes.get(otherKey);
            Iterator it = times.iterator();
            // Timestamps are in insertion order, so removal stops at the first one still inside
            // the window. With 300000 ms, an entry 300000 ms old or older is dropped.
            while ((it.hasNext()) && (now - ((Long)it.next()).longValue() >= maliciousWindowMinutes))
              it.remove();
            // An emptied list removes its key, and further down an emptied view map removes its
            // view.
            if (times.size() == 0)
              keyTimes.remove(otherKey);
            else if ((otherViewId.intValue() == viewId) && (key.equals(otherKey)))
            {
              if (!firstSeen)
                times.add(Long.valueOf(now));
              // The report repeats on every later call while the list stays at or above the
              // threshold. With threshold 10, both the tenth and the eleventh call within the
              // window post it.
              if (times.size() >= maliciousThreshold)
                NetworkEventHandler.getInstance().postRepeatedRequests(otherViewId.intValue(), request.getHttpHost().getHostName());
            }
          }
          if (keyTimes.size() == 0)
            hostRequestTimes.remove(otherViewId);
        }
      }
    }
  }

  private synchronized void clearRecords()
  {
    hostRequestTimes.clear();
  }

  public final synchronized void clearRecordsFor(int webViewId)
  {
    hostRequestTimes.remove(Integer.valueOf(webViewId));
  }

  public final void onRequestFinished(ConnectRequest request, long bytesSent, long bytesReceived)
  {
    // Tracking runs before the traffic checks, so it also covers calls in which traffic stats are
    // off.
    trackMaliciousRequest(request, bytesSent + bytesReceived);
    if ((trafficStatEnabled) && (!enabled) && (request != null))
    {
      boolean proxy = request.isProxy();
      int category = request.getCategory();
      boolean foreground = StateChangeDispatcher.getInstance().isForeground();
      String code;
      String categoryCode;
      // Proxy requests use the second and fourth tables and direct ones use the first and third,
      // with the foreground choosing the lower-numbered one. Categories 0 and 14 also get a count
      // code of their own.
      if (proxy)
      {
        if (foreground)
          code = (String)codesSecondary.get(Integer.valueOf(category));
        else
          code = (String)codesQuaternary.get(Integer.valueOf(category));
        if (category == 0)
          categoryCode = "h_259";
        else if (category == 14)
          categoryCode = "h_261";
        else
          categoryCode = null;
      }
      else
      {
        if (foreground)
          code = (String)codesPrimary.get(Integer.valueOf(category));
        else
          code = (String)codesTertiary.get(Integer.valueOf(category));
        if (category == 0)
          categoryCode = "h_258";
        else if (category == 14)
          categoryCode = "h_260";
        else
          categoryCode = null;
      }
      if (code != null)
      {
        long totalBytes = bytesSent + bytesReceived;
        // StatReporter divides by 1000, so byte totals are kept in thousands and the 1000 below
        // adds exactly one per request.
        recordDuration(code, totalBytes);
        recordDuration("h_160", totalBytes);
        if (categoryCode != null)
          recordDuration(categoryCode, 1000L);
        String url;
        String host;
        if (proxy)
        {
          // A proxy request takes its host from the URL in the request info, and an unparsable URL
          // leaves the host empty. A direct request takes the HttpHost name instead.
          url = request.getRequestInfo().getUrl();
          URL parsedUrl = null;
          try
          {
            parsedUrl = new URL(url);
          }
          catch (MalformedURLException e)
          {
            // host stays empty
          }
          if (parsedUrl != null)
            host = parsedUrl.getHost();
          else
            host = "";
        }
        else
        {
          host = request.getHttpHost().getHostName();
          url = request.getUrl();
        }
        // A null URL ends the processing here, after the byte totals above have been recorded.
        if (url != null)
        {
          SingleStatRecord record = MultiStatRecord.newSingleRecord();
          record.putString("ht", host);
          record.putString("pr", proxy ? "1" : "0");
          Calendar calendar = Calendar.getInstance();
          // Calendar months are 0-based. Month and day are zero-padded into MMDD, so March 5
          // becomes "0305", and hour 9 becomes "09".
          int month = 1 + calendar.get(2);
          String monthText;
          if (month < 10)
            monthText = "0" + month;
          else
            monthText = "" + month;
          int day = calendar.get(5);
          String date;
          if (day < 10)
            date = monthText + "0" + day;
          else
            date = monthText + day;
          int hour = calendar.get(11);
          String hourText;
          if (hour < 10)
            hourText = "0" + hour;
          else
            hourText = "" + hour;
          record.putString("td", date);
          record.putString("th", hourText);
          record.putCounter64("ds", totalBytes);
          boolean flush = false;
          // The reporter flushes every 30 records, and the stat entry is flushed on that same
          // call.
          synchronized (reporter)
          {
            if (reporter.incrementAndFlush())
              flush = true;
          }
          synchronized (statEntry)
          {
            statEntry.addRecord(record);
            if (flush)
              statEntry.flush();
          }
          boolean throttled;
          // Throttling only counts responses of at least sizeThresholdKb * 1024 bytes, which is
          // 102400 by default, and it skips a proxy second connect.
          if ((!(proxy && request.getRequestInfo().isProxySecondConnect())) && (totalBytes >= sizeThresholdKb * 1024))
          {
            int urlHash = url.hashCode();
            synchronized (throttles)
            {
              RateLimiter limiter = (RateLimiter)throttles.get(Integer.valueOf(urlHash));
              if (limiter == null)
                limiter = new RateLimiter(this);
              limiter.increment();
              if (!limiter.isBlocked())
                throttles.put(Integer.valueOf(urlHash), limiter);
              // With the defaults, the tenth large response for a URL within 5 minutes returns
              // true. A blocked limiter stays blocked, so a URL hash is reported as throttled at
              // most once until the map is cleared.
              throttled = limiter.checkLimit(rateWindowMinutes, rateLimit);
              // The map is dropped whole once it passes 100 entries, which also forgets blocked
              // limiters.
              if (throttles.size() > 100)
                throttles.clear();
            }
          }
          else
          {
            throttled = false;
          }
          boolean oversize;
          if (!throttled)
            oversize = (totalBytes > 5242880L);
          else
            oversize = false;
          if ((throttled) || (oversize))
          {
            // The line joins key:value pairs with ';', and tp is 2 for throttled and 3 for
            // oversize.
            StringBuilder entry = new StringBuilder();
            entry.append("ht:").append(host);
            entry.append(";pr:").append(proxy ? "1" : "0");
            entry.append(";td:").append(date);
            entry.append(";th:").append(hourText);
            entry.append(";ur:").append(url);
            String referer = request.getRequestInfo().getReferer();
            URL refererUrl = null;
            try
            {
              refererUrl = new URL(referer);
            }
            catch (MalformedURLException e)
            {
              // host stays empty
            }
            String refererHost;
            if (refererUrl != null)
              refererHost = refererUrl.getHost();
            else
              refererHost = "";
            entry.append(";rh:").append(refererHost);
            entry.append(";ru:").append(referer);
            entry.append(";ds:").append(totalBytes);
            entry.append(";tp:").append(throttled ? "2" : "3");
            int entryLength = entry.toString().length();
            // An entry is written only if the logged total stays under 2048 characters and fewer
            // than 5 entries of its type were written. A skipped entry is dropped, not deferred.
            if ((logLength + entryLength < 2048) && (((throttled) && (throttledCount < 5)) || ((oversize) && (oversizeCount < 5))))
            {
              logEntry.append(entry.toString());
              synchronized (logEntry)
              {
                logEntry.flush();
              }
              if (throttled)
                throttledCount = (1 + throttledCount);
              if (oversize)
                oversizeCount = (1 + oversizeCount);
              logLength = (entryLength + logLength);
            }
          }
          // the log limits apply per hour
          if (System.currentTimeMillis() - lastResetTime > 3600000L)
          {
            // This runs after the log step, so the request that crosses the hour is still limited
            // by the old counters.
            lastResetTime = System.currentTimeMillis();
            throttledCount = 0;
            oversizeCount = 0;
            logLength = 0;
          }
        }
      }
    }
  }

  public final void refreshConfig()
  {
    clearRecords();
    // Re-reads isWifi() and clears all tracking, but the traffic config is not reloaded.
    enabled = NetworkStateMonitor.getInstance().isWifi();
    int operatorType = NetworkStateMonitor.getInstance().getOperatorType();
    synchronized (this)
    {
      statDay = operatorType;
    }
  }
}
