package com.uc.browser.webwindow;

/**
 * What the controller knows of the last page response: its HTTP code and referer
 * (WebViewEventHandler), and the finished page's url, tab, history entry, status and error
 * (WebWindowCallbacks).
 */
final class PageLoadRecord {
    String httpCode;
    String referer;
    String pageUrl;
    int pageId;
    int entryKey;
    String status = "0";
    String error;
}
