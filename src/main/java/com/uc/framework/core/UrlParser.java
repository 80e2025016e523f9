package com.uc.framework.core;

/** Tells a URL with a scheme (4097) from a bare host address (4098) and a local file path (4099). */
public final class UrlParser {
    public static final int TYPE_WITH_SCHEME = 4097;
    public static final int TYPE_NO_SCHEME = 4098;
    public static final int TYPE_FILE_PATH = 4099;
    private final String url;

    public UrlParser(String url) {
        this.url = url;
    }

    public final int getUrlType() {
        if (url != null && url.indexOf("://") > 0) {
            return TYPE_WITH_SCHEME;
        }
        return url != null && url.startsWith("/") ? TYPE_FILE_PATH : TYPE_NO_SCHEME;
    }

    /** Gives a bare host address the http scheme. */
    public static String normalizeUrl(String url) {
        return url == null || url.indexOf("://") > 0 ? url : "http://" + url.trim();
    }
}
