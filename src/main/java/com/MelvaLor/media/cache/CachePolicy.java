package com.MelvaLor.media.cache;

import com.MelvaLor.media.stream.StreamUrlChecker;

/**
 * Which URIs CachePlayer takes: M3U8 playlists, which it resolves before playing.
 */
public final class CachePolicy {
    private CachePolicy() {
    }

    public static boolean canCache(String uri) {
        return StreamUrlChecker.isM3u8Url(uri);
    }
}
