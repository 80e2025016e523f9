/*
 * Counts string keys in a CustomRecord; every 500th add calls the owner's flushStats(), flushes
 * the record and restarts the count.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.record.CustomRecord;

final class StatBuffer
{
  private CustomRecord buffer;
  private int count;
  final NetErrorStat owner;

  StatBuffer(NetErrorStat paramNetErrorStat)
  {
    owner = paramNetErrorStat;
    buffer = new CustomRecord();
    count = 0;
  }

  public final synchronized void add(String paramString)
  {
    buffer.increment(paramString);
    count = (1 + count);
    if (count >= 500)
    {
      owner.flushStats();
      buffer.flush();
      count = 0;
    }
  }
}
