package com.MelvaLor.Network;

public final class RateLimiter
{
  final NetworkStat owner;
  private long windowStart;
  private int hitCount;
  private boolean blocked;

  RateLimiter(NetworkStat paramNetworkStat)
  {
    owner = paramNetworkStat;
    windowStart = System.currentTimeMillis();
    hitCount = 0;
    blocked = false;
  }

  public final void increment()
  {
    hitCount = (1 + hitCount);
  }

  public final boolean isBlocked()
  {
    return blocked;
  }

  // Returns true once when the hit count reaches the limit inside the window;
  // an expired window starts over with this hit.
  public final boolean checkLimit(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    // Nothing here clears blocked once it is set, so a limiter returns true at most once.
    if (!blocked)
    {
      // The window is given in minutes; e.g. 5 becomes 300000 ms.
      if (System.currentTimeMillis() - windowStart < 60000 * paramInt1)
      {
        if (hitCount >= paramInt2)
        {
          blocked = true;
          bool = true;
        }
      }
      else
      {
        windowStart = System.currentTimeMillis();
        hitCount = 0;
        blocked = false;
        increment();
      }
    }
    return bool;
  }
}
