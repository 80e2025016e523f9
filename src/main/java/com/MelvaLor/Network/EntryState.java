/*
 * Lifecycle stages of a CacheEntry, set as it loads and writes.
 */
package com.MelvaLor.Network;

enum EntryState {
    NONE,
    CACHE_DESTORYED,
    LOADING_FROM_NETWORK,
    NETWORK_LOADING_FINISHED,
    NETWORK_LOADING_CANCELED,
    CACHE_FILE_WRITTEN_AND_DATA_FREED;
}
