package com.MelvaLor.media.stream;

/**
 * Tells playlist URLs by the end of their path (query and fragment left out, any case).
 */
public final class StreamUrlChecker {
    private StreamUrlChecker() {
    }

    public static boolean isM3u8Url(String url) {
        return pathEndsWith(url, ".m3u8");
    }

    public static boolean isM3uUrl(String url) {
        return pathEndsWith(url, ".m3u");
    }

    private static boolean pathEndsWith(String url, String suffix) {
        if (url == null) {
            return false;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end).toLowerCase().endsWith(suffix);
    }
}
