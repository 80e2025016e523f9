/*
 * Turns page-loading stat events into records for several stat singletons. The "arg1" tag picks a
 * LoadStatType, and "arg2" is the main value for every handled type. Extra ints or strings are
 * read only where the chosen stat needs them.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.BackForwardStat;
import com.MelvaLor.business.stat.BatchedStat;
import com.MelvaLor.business.stat.PreloadStat;
import com.MelvaLor.business.stat.PrereadKeywordStat;
import com.MelvaLor.business.stat.ResourceStat;

import java.util.HashMap;

final class LoadStatController
  implements StatController
{
  private static LoadStatController instance = null;
   
  /**
   * Tag-to-type map, filled only in the constructor; keys are case-sensitive, so "prefetchStat"
   * and "PrefetchStat" differ.
   */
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
  public void handle(Bundle args)
  {
    if (args == null) {
      return;
    }
    String value = args.getString("arg1");
    LoadStatType type = (LoadStatType)this.statMap.get(value);
    // An unknown tag yields null, so this switch throws NullPointerException, which dispatch
    // catches.
    switch (type)
    {
    case CacheStat:
      value = args.getString("arg2");
      // arg3 is read as an int; a missing key yields 0.
      int count = args.getInt("arg3");
      BatchedStat.getInstance().record(value, count);
      break;
    case PrefetchStat:
      value = args.getString("arg2");
      PreloadStat.getInstance().recordItem(value);
      break;
    case BFAccessNetworkStat:
      value = args.getString("arg2");
      BackForwardStat.getInstance().record(value);
      break;
    case PrereadStat:
      value = args.getString("arg2");
      // PrereadStat and PrereadKeyWordStat both go to PrereadKeywordStat, but this one records
      // only the keyword from arg2.
      PrereadKeywordStat.getInstance().recordKeyword(value);
      break;
    case PrereadKeyWordStat:
      // The returned instance is discarded; the record is made through the static addKeywordStat
      // call below.
      PrereadKeywordStat.getInstance();
      value = args.getString("arg2");
      String regStr = args.getString("arg3");
      int generation = args.getInt("arg4");
      int index = args.getInt("arg5");
      int mode = args.getInt("arg6");
      int keywordScore = args.getInt("arg7");
      // Five values come from arg3 to arg7: a regex string and four ints, in the order generation,
      // index, mode and score.
      PrereadKeywordStat.addKeywordStat(value, regStr, generation, index, mode, keywordScore);
      break;
    case ImageRequestStat:
      value = args.getString("arg2");
      ResourceStat.getInstance().report(value, false);
      break;
    default:
      throw new IllegalStateException("The calling method of LoadStatController is undefined");
    }
  }
}
