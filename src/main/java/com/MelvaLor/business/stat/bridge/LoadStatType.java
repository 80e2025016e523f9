package com.MelvaLor.business.stat.bridge;

/**
 * Targets of LoadStatController's name map.
 */
enum LoadStatType
{
  CacheStat,  PrefetchStat,  BFAccessNetworkStat,  PrereadStat,  PrereadKeyWordStat,  ImageRequestStat;
}
