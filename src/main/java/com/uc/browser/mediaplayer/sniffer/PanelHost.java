package com.uc.browser.mediaplayer.sniffer;

import java.util.List;

/**
 * The sniff panel as the controller drives it: results of the current page, entrance button and
 * the list guide.
 */
public interface PanelHost {

    void setSniffResults(String url, List list, String title);

    void showEntrance();

    void showGuide();

    void dismissEntrance();

    void clearState();
}
