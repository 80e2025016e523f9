package com.MelvaLor.webkit;

/**
 * The kind of traffic a page load reports; the engine sends its ordinal.
 */
public enum LoadRecord {
    WAP_TRAFFIC,
    PROXY_TRAFFIC,
    SAVED_TRAFFIC
}
