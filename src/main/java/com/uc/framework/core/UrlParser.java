package com.uc.framework.core;

/** Tells a URL with a scheme (4097) from a bare host address (4098). */
public final class UrlParser {
    public static final int TYPE_WITH_SCHEME = 4097;
    public static final int TYPE_NO_SCHEME = 4098;
    private final String url;

    public UrlParser(String url) {
        this.url = url;
    }

    public final int getUrlType() {
        return url != null && url.indexOf("://") > 0 ? TYPE_WITH_SCHEME : TYPE_NO_SCHEME;
    }

    /** Gives a bare host address the http scheme. */
    public static String normalizeUrl(String url) {
        return url == null || url.indexOf("://") > 0 ? url : "http://" + url.trim();
    }
}
