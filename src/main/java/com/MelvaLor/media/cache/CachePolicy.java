package com.MelvaLor.media.cache;

/**
 * Which URIs CachePlayer takes: M3U8 playlists, whose segments it resolves before playing.
 */
public final class CachePolicy {
    private CachePolicy() {
    }

    public static boolean canCache(String uri) {
        if (uri == null) {
            return false;
        }
        int end = uri.length();
        int query = uri.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = uri.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return uri.substring(0, end).toLowerCase().endsWith(".m3u8");
    }
}
