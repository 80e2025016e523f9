/*
 * Accumulates values per key for NetworkStat, which feeds byte totals through addDuration and
 * calls incrementAndFlush once per recorded request, so flushes come in batches.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.record.CustomStatRecord;

final class StatReporter
{
  final NetworkStat owner;
  private CustomStatRecord statStore;
  private int pendingCount;

  StatReporter(NetworkStat paramNetworkStat)
  {
    owner = paramNetworkStat;
    statStore = new CustomStatRecord();
    pendingCount = 0;
  }

  // Stores the value in seconds.
  public final synchronized void addDuration(String paramString, long paramLong)
  {
    // Integer division truncates, so 1999 adds 1 and anything under 1000 adds 0.
    statStore.addValue(paramString, paramLong / 1000L);
  }

  // Flushes the store every 30 calls and returns whether it flushed.
  public final boolean incrementAndFlush()
  {
    boolean bool = false;
    pendingCount = (1 + pendingCount);
    if (pendingCount >= 30)
    {
      statStore.flush();
      pendingCount = 0;
      bool = true;
    }
    return bool;
  }
}
