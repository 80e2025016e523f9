package com.uc.browser.webwindow;

/**
 * Page events of a window: a download start, a resource response and a url change.
 */
public interface PageListener {
    void onDownloadStart(String url, String encoding, String mime, String location, long contentLength);

    void onResource(String orig, String url, String encoding, String mime, long length, boolean someArg,
            boolean validState, String header);

    void onUrl(String url);
}
