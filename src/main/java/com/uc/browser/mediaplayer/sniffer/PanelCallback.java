package com.uc.browser.mediaplayer.sniffer;

import com.uc.browser.mediaplayer.SnifferSite;

/**
 * What the guide bubble reports back to the panel: a picked video, its closing, and the site the
 * results came from (for the stats).
 */
public interface PanelCallback {

    void handleItemAction(SniffedVideoInfo info);

    void onPanelShown();

    SnifferSite getSourceType();
}
