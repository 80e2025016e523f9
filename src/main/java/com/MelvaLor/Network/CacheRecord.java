package com.MelvaLor.Network;

import java.util.Map;

/**
 * A request answered from the cache without asking the server, kept whole (headers, upload data,
 * body) so CacheManager.persistRecord can issue it again to revalidate the entry.
 */
final class CacheRecord {
    CacheEntry entry;
    String url;
    /** The HTTP method. */
    String requestUrl;
    Map headers;
    Map formData;
    Map files;
    long fileTotalLen;
    byte[] postBody;
    long time;
}
