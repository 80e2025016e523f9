/*
 * Kinds of resource load source; fromValue maps an ordinal to its constant, and any out-of-range
 * value, such as -1 or 7, to UNKNOWN.
 */
package com.MelvaLor.webkit;

public enum ResourceLoadSource
{
        UNKNOWN, NETWORK, PAGECACHE, APPCACHE, SUBSTITUTEDATA, LOCALCACHE, HTTPCACHE;

        public static ResourceLoadSource fromValue(int value) {
                ResourceLoadSource[] values = values();
                if (value < 0 || value >= values.length) {
                        return UNKNOWN;
                }
                return values[value];
        }
}
