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
  private static final HashMap codesPrimary = new HashMap();
  private static final HashMap codesSecondary = new HashMap();
  private static final HashMap codesTertiary = new HashMap();
  private static final HashMap codesQuaternary = new HashMap();
  private static final HashMap throttles = new HashMap();
  private int statDay;
  private StatReporter reporter;
  private MultiStatRecord statEntry;
  private StringRecord logEntry;
  private boolean enabled;
  private boolean trafficStatEnabled;
  private int rateWindowMinutes;
  private int rateLimit;
  private int sizeThresholdKb;
  private long lastResetTime;
  private int throttledCount;
  private int oversizeCount;
  private int logLength;
  // holds minutes while parsing, milliseconds after applyMaliciousConfig()
  private int maliciousWindowMinutes;
  private int maliciousThreshold;
  private int maliciousSizeKb;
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
    // Overwrites the true set above; onRequestFinished records only while this is false.
    enabled = NetworkStateMonitor.getInstance().isWifi();
    loadConfig();
    applyMaliciousConfig();
    // Maps request category to stat key. The four tables split direct/proxy and
    // foreground/background, and a category without an entry records nothing.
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

  private synchronized void recordDuration(String paramString, long paramLong)
  {
    reporter.addDuration(paramString, paramLong);
  }

  /**
   * Created lazily under the class lock, so only one instance and one filling of the tables
   * exists.
   */
  public static synchronized NetworkStat getInstance()
  {
    if (instance == null)
      instance = new NetworkStat();
    return instance;
  }

  public final synchronized void loadConfig()
  {
    String str1 = WebSettings.getInstance().getStringValue("NetworkTrafficStaticSwitch");
    if (str1 != null)
    {
      String[] arrayOfString = str1.split(";");
      // With fewer than four ';'-separated fields, every default is kept, and fields past the
      // fourth are ignored. E.g. "1;5;10;100" means stats on, a 5-minute window, 10 hits and 100
      // KiB.
      if (arrayOfString.length >= 4)
        for (int i = 0; i < 4; i++)
        {
          // A non-numeric field stops parsing; fields before it stay applied and the rest keep
          // their values.
          int j;
          try
          {
            j = Integer.parseInt(arrayOfString[i].trim());
          }
          catch (NumberFormatException localNumberFormatException)
          {
            return;
          }
          switch (i)
          {
          case 0:
            trafficStatEnabled = (j != 0);
            break;
          case 1:
            rateWindowMinutes = j;
            break;
          case 2:
            rateLimit = j;
            break;
          default:
            sizeThresholdKb = j;
            break;
          }
        }
    }
  }

  private boolean parseMaliciousConfig()
  {
    boolean bool = false;
    String str = WebSettings.getInstance().getStringValue("malicious_traffic");
    if (str != null)
    {
      // Expects exactly three '|'-separated integers: minutes, threshold and size in KiB, e.g.
      // "5|10|100".
      String[] arrayOfString = str.split("\\|");
      if (arrayOfString.length == 3)
      {
        for (int j = 0; j < 3; j++)
        {
          int k;
          try
          {
            k = Integer.parseInt(arrayOfString[j].trim());
          }
          catch (Exception localException)
          {
            // A non-numeric field rejects the whole setting, even after earlier fields were
            // assigned.
            return bool;
          }
          switch (j)
          {
          case 0:
            maliciousWindowMinutes = k;
            break;
          case 1:
            maliciousThreshold = k;
            break;
          default:
            maliciousSizeKb = k;
            break;
          }
        }
        // Any value out of range rejects all three fields. applyMaliciousConfig then restores
        // every default, including fields this loop already overwrote.
        if ((maliciousWindowMinutes > 0) && (maliciousWindowMinutes <= 1440) && (maliciousThreshold > 1) && (maliciousSizeKb > 0))
          bool = true;
      }
    }
    return bool;
  }

  public final synchronized void applyMaliciousConfig()
  {
    if (!parseMaliciousConfig())
    {
      maliciousWindowMinutes = 5;
      maliciousThreshold = 10;
      maliciousSizeKb = 100;
    }
    // Runs once per call; e.g. 5 minutes becomes 300000 ms. The 1440-minute cap keeps the product
    // within int range (86400000).
    maliciousWindowMinutes = (60000 * maliciousWindowMinutes);
    // Histories recorded under the old window are discarded.
    hostRequestTimes.clear();
  }

  // Counts large requests per web view and key inside a sliding time window and
  // reports repeated ones once the threshold is reached.
  private synchronized void trackMaliciousRequest(ConnectRequest paramConnectRequest, long paramLong)
  {
    // Only connection type 2 and transfers of at least maliciousSizeKb KiB count; with the default
    // 100 that is 102400 bytes.
    if ((NetworkStateMonitor.getInstance().getConnectionType() == 2) && (paramLong >= maliciousSizeKb * 1024))
    {
      // Negative ids and views that WebView.isExcluded reports are never tracked.
      int i = paramConnectRequest.webViewId;
      if ((i >= 0) && (!WebView.isExcluded(i)))
      {
        long l = SystemClock.elapsedRealtime();
        String str1 = paramConnectRequest.getRequestKey();
        HashMap localHashMap1 = (HashMap)hostRequestTimes.get(Integer.valueOf(i));
        if (localHashMap1 == null)
        {
          localHashMap1 = new HashMap();
          hostRequestTimes.put(Integer.valueOf(i), localHashMap1);
        }
        boolean bool;
        // A key seen for the first time gets its timestamp here, and bool stays true so the loop
        // below does not add it a second time.
        if ((LinkedList)localHashMap1.get(str1) == null)
        {
          LinkedList localLinkedList2 = new LinkedList();
          localLinkedList2.add(Long.valueOf(l));
          localHashMap1.put(str1, localLinkedList2);
          bool = true;
        }
        else
        {
          bool = false;
        }
        // Key sets are copied to arrays so entries can be removed while looping without a
        // ConcurrentModificationException.
        Object[] arrayOfObject1 = hostRequestTimes.keySet().toArray();
        int j = arrayOfObject1.length;
        for (int k = 0; k < j; k++)
        {
          Integer localInteger = (Integer)arrayOfObject1[k];
          HashMap localHashMap2 = (HashMap)hostRequestTimes.get(localInteger);
          Object[] arrayOfObject2 = localHashMap2.keySet().toArray();
          int m = arrayOfObject2.length;
          for (int n = 0; n < m; n++)
          {
            String str2 = (String)arrayOfObject2[n];
            LinkedList localLinkedList1 = (LinkedList)localHashMap2.get(str2);
            Iterator localIterator = localLinkedList1.iterator();
            // Lists are appended in elapsedRealtime order, so pruning stops at the first timestamp
            // still inside the window.
            while ((localIterator.hasNext()) && (l - ((Long)localIterator.next()).longValue() >= maliciousWindowMinutes))
              localIterator.remove();
            if (localLinkedList1.size() == 0)
              localHashMap2.remove(str2);
            else if ((localInteger.intValue() == i) && (str1.equals(str2)))
            {
              if (!bool)
                localLinkedList1.add(Long.valueOf(l));
              // The threshold is validated above 1, so a first sighting never posts. Once the
              // threshold is reached, every further hit inside the window posts again.
              if (localLinkedList1.size() >= maliciousThreshold)
                NetworkEventHandler.getInstance().postRepeatedRequests(localInteger.intValue(), paramConnectRequest.getHttpHost().getHostName());
            }
          }
          // Views left with no keys are dropped, so the map only holds live windows.
          if (localHashMap2.size() == 0)
            hostRequestTimes.remove(localInteger);
        }
      }
    }
  }

  private synchronized void clearRecords()
  {
    hostRequestTimes.clear();
  }

  public final synchronized void clearRecordsFor(int paramInt)
  {
    hostRequestTimes.remove(Integer.valueOf(paramInt));
  }

  public final void onRequestFinished(ConnectRequest paramConnectRequest, long paramLong1, long paramLong2)
  {
    trackMaliciousRequest(paramConnectRequest, paramLong1 + paramLong2);
    // Runs only when the traffic switch is on and enabled is false; enabled comes from isWifi().
    // trackMaliciousRequest above runs regardless of both flags.
    if ((trafficStatEnabled) && (!enabled) && (paramConnectRequest != null))
    {
      boolean bool1 = paramConnectRequest.isProxy();
      int i = paramConnectRequest.getCategory();
      boolean bool2 = StateChangeDispatcher.getInstance().isForeground();
      String str1;
      String str2;
      if (bool1)
      {
        if (bool2)
          str1 = (String)codesSecondary.get(Integer.valueOf(i));
        else
          str1 = (String)codesQuaternary.get(Integer.valueOf(i));
        // Categories 0 and 14 also get a fixed per-category counter: h_259/h_261 for proxy,
        // h_258/h_260 for direct.
        if (i == 0)
          str2 = "h_259";
        else if (i == 14)
          str2 = "h_261";
        else
          str2 = null;
      }
      else
      {
        if (bool2)
          str1 = (String)codesPrimary.get(Integer.valueOf(i));
        else
          str1 = (String)codesTertiary.get(Integer.valueOf(i));
        if (i == 0)
          str2 = "h_258";
        else if (i == 14)
          str2 = "h_260";
        else
          str2 = null;
      }
      if (str1 != null)
      {
        long l1 = paramLong1 + paramLong2;
        recordDuration(str1, l1);
        recordDuration("h_160", l1);
        if (str2 != null)
          recordDuration(str2, 1000L);
        String str3;
        String str4;
        if (bool1)
        {
          str3 = paramConnectRequest.getRequestInfo().getUrl();
          URL localURL1 = null;
          try
          {
            localURL1 = new URL(str3);
          }
          catch (MalformedURLException localMalformedURLException1)
          {
            // host stays empty
          }
          // An unparsable proxy URL leaves the host empty, but the URL itself is still recorded.
          if (localURL1 != null)
            str4 = localURL1.getHost();
          else
            str4 = "";
        }
        else
        {
          str4 = paramConnectRequest.getHttpHost().getHostName();
          str3 = paramConnectRequest.getUrl();
        }
        // Without a URL only the totals above are recorded.
        if (str3 != null)
        {
          SingleStatRecord localSingleStatRecord = MultiStatRecord.newSingleRecord();
          localSingleStatRecord.putString("ht", str4);
          localSingleStatRecord.putString("pr", bool1 ? "1" : "0");
          Calendar localCalendar = Calendar.getInstance();
          // MONTH is zero-based, hence the +1. td is MMDD and th the two-digit hour, e.g. 7 March
          // at 09:xx gives "0307" and "09".
          int j = 1 + localCalendar.get(2);
          String str5;
          if (j < 10)
            str5 = "0" + j;
          else
            str5 = "" + j;
          int k = localCalendar.get(5);
          String str6;
          if (k < 10)
            str6 = str5 + "0" + k;
          else
            str6 = str5 + k;
          int m = localCalendar.get(11);
          String str7;
          if (m < 10)
            str7 = "0" + m;
          else
            str7 = "" + m;
          localSingleStatRecord.putString("td", str6);
          localSingleStatRecord.putString("th", str7);
          localSingleStatRecord.putCounter64("ds", l1);
          boolean bool3 = false;
          // incrementAndFlush is not synchronized itself; this lock guards its counter. The record
          // is added before the flush, so the thirtieth record goes out with it.
          synchronized (reporter)
          {
            if (reporter.incrementAndFlush())
              bool3 = true;
          }
          synchronized (statEntry)
          {
            statEntry.addRecord(localSingleStatRecord);
            if (bool3)
              statEntry.flush();
          }
          boolean bool4;
          if ((!(bool1 && paramConnectRequest.getRequestInfo().isProxySecondConnect())) && (l1 >= sizeThresholdKb * 1024))
          {
            // Limiters are keyed by URL hash code, so URLs sharing a hash share one limiter.
            int n = str3.hashCode();
            synchronized (throttles)
            {
              RateLimiter localRateLimiter = (RateLimiter)throttles.get(Integer.valueOf(n));
              if (localRateLimiter == null)
                localRateLimiter = new RateLimiter(this);
              localRateLimiter.increment();
              // checkLimit never resets a blocked limiter, so each URL is reported as throttled at
              // most once until the map is cleared.
              if (!localRateLimiter.isBlocked())
                throttles.put(Integer.valueOf(n), localRateLimiter);
              bool4 = localRateLimiter.checkLimit(rateWindowMinutes, rateLimit);
              // Clearing at more than 100 entries also drops blocked limiters, so those URLs can be
              // reported again.
              if (throttles.size() > 100)
                throttles.clear();
            }
          }
          else
          {
            bool4 = false;
          }
          boolean bool5;
          if (!bool4)
            bool5 = (l1 > 5242880L);
          else
            bool5 = false;
          if ((bool4) || (bool5))
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("ht:").append(str4);
            localStringBuilder.append(";pr:").append(bool1 ? "1" : "0");
            localStringBuilder.append(";td:").append(str6);
            localStringBuilder.append(";th:").append(str7);
            localStringBuilder.append(";ur:").append(str3);
            String str8 = paramConnectRequest.getRequestInfo().getReferer();
            URL localURL2 = null;
            try
            {
              // The raw referer is logged even when it does not parse; only its host falls back to
              // empty.
              localURL2 = new URL(str8);
            }
            catch (MalformedURLException localMalformedURLException2)
            {
              // host stays empty
            }
            String str9;
            if (localURL2 != null)
              str9 = localURL2.getHost();
            else
              str9 = "";
            localStringBuilder.append(";rh:").append(str9);
            localStringBuilder.append(";ru:").append(str8);
            localStringBuilder.append(";ds:").append(l1);
            localStringBuilder.append(";tp:").append(bool4 ? "2" : "3");
            int i1 = localStringBuilder.toString().length();
            // Limits per window: under 2048 characters in total and at most five entries of each
            // kind.
            if ((logLength + i1 < 2048) && (((bool4) && (throttledCount < 5)) || ((bool5) && (oversizeCount < 5))))
            {
              logEntry.append(localStringBuilder.toString());
              synchronized (logEntry)
              {
                logEntry.flush();
              }
              if (bool4)
                throttledCount = (1 + throttledCount);
              if (bool5)
                oversizeCount = (1 + oversizeCount);
              // logLength counts characters of the built entries.
              logLength = (i1 + logLength);
            }
          }
          // the log limits apply per hour
          if (System.currentTimeMillis() - lastResetTime > 3600000L)
          {
            // The hour counts from the last reset, not the clock hour, and is checked only after a
            // record with a URL.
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
    // Clears all repeated-request history, so every window starts over.
    clearRecords();
    enabled = NetworkStateMonitor.getInstance().isWifi();
    int i = NetworkStateMonitor.getInstance().getOperatorType();
    synchronized (this)
    {
      statDay = i;
    }
  }
}
