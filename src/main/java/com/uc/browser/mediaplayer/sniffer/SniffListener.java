package com.uc.browser.mediaplayer.sniffer;

import java.util.List;

/**
 * Told by a sniffer when a request starts and when a page's video list is found.
 */
public interface SniffListener {

    void onSniffSuccess(String url, List resources, String title);

    void reset();
}
