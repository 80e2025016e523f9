package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.BackForwardStat;
import com.MelvaLor.business.stat.BatchedStat;
import com.MelvaLor.business.stat.PreloadStat;
import com.MelvaLor.business.stat.PrereadKeywordStat;
import com.MelvaLor.business.stat.ResourceStat;

import java.util.HashMap;

/**
 * Maps the load stat name in "arg1" to a LoadStatType. Lookups are case-sensitive, so
 * "prefetchStat" must arrive starting with a lowercase letter.
 */
final class LoadStatController
  implements StatController
{
  private static LoadStatController instance = null;
   
  private HashMap statMap = new HashMap();
   
  private LoadStatController() {
    this.statMap.clear();
    this.statMap.put("CacheStat", LoadStatType.CacheStat);
    this.statMap.put("prefetchStat", LoadStatType.PrefetchStat);
    this.statMap.put("BFAccessNetworkStat", LoadStatType.BFAccessNetworkStat);
    this.statMap.put("PrereadStat", LoadStatType.PrereadStat);
    this.statMap.put("PrereadKeyWordStat", LoadStatType.PrereadKeyWordStat);
    this.statMap.put("ImageRequestStat", LoadStatType.ImageRequestStat);
  }
   
  public synchronized static LoadStatController getInstance()
  {
    if (instance == null) {
      instance = new LoadStatController();
    }
    return instance;
  }
   
  @Override
  public void handle(Bundle paramBundle)
  {
    if (paramBundle == null) {
      return;
    }
    String str = paramBundle.getString("arg1");
    // An unmapped name yields null. The switch then throws NullPointerException, which dispatch
    // discards.
    LoadStatType localLoadStatType = (LoadStatType)this.statMap.get(str);
    switch (localLoadStatType)
    {
    case CacheStat:
      str = paramBundle.getString("arg2");
      int j = paramBundle.getInt("arg3");
      BatchedStat.getInstance().record(str, j);
      break;
    case PrefetchStat:
      str = paramBundle.getString("arg2");
      PreloadStat.getInstance().recordItem(str);
      break;
    case BFAccessNetworkStat:
      str = paramBundle.getString("arg2");
      BackForwardStat.getInstance().record(str);
      break;
    case PrereadStat:
      str = paramBundle.getString("arg2");
      PrereadKeywordStat.getInstance().recordKeyword(str);
      break;
    case PrereadKeyWordStat:
      // The returned instance is unused; addKeywordStat below is static.
      PrereadKeywordStat.getInstance();
      str = paramBundle.getString("arg2");
      String str2 = paramBundle.getString("arg3");
      // Reads "arg4" to "arg7" as ints, matching the overload with three strings and four ints.
      // Missing keys read as 0.
      int i = paramBundle.getInt("arg4");
      int k = paramBundle.getInt("arg5");
      int m = paramBundle.getInt("arg6");
      int n = paramBundle.getInt("arg7");
      PrereadKeywordStat.addKeywordStat(str, str2, i, k, m, n);
      break;
    case ImageRequestStat:
      str = paramBundle.getString("arg2");
      ResourceStat.getInstance().report(str, false);
      break;
    default:
      throw new IllegalStateException("The calling method of LoadStatController is undefined");
    }
  }
}
