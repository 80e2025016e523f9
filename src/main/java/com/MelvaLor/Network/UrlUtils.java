package com.MelvaLor.Network;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL tests for the network layer. A "wrapped" URL is one this stack loads itself (http or
 * https); unwrapping drops the fragment, which is never sent to a server.
 */
public final class UrlUtils {
    private static final Pattern CONTENT_DISPOSITION = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);

    public static boolean isWrappedUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static String unwrapUrl(String url) {
        return URLUtil.stripAnchor(url);
    }

    public static String parseHttpHost(String url) {
        return Uri.parse(url).getHost();
    }

    public static boolean isUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static boolean isLocalFileUrl(String url) {
        return URLUtil.isFileUrl(url);
    }

    /**
     * The file name of an "attachment; filename=..." header, or null.
     */
    public static String getFileNameFromContentDisposition(String contentDisposition) {
        Matcher m = CONTENT_DISPOSITION.matcher(contentDisposition);
        return m.find() ? m.group(2) : null;
    }
}
