/*
 * Receives the panel's video-choice and close callbacks, and supplies the site category used for
 * stats.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.browser.mediaplayer.SnifferSite;

public interface VideoSniffingListView$IDelegate {
    /**
     * item点击
     */
    void onItemClick(SniffedVideoInfo videoInfo);

    /**
     * 关闭按钮点击
     */
    void onCloseButtonClick();

    SnifferSite getSniffStatType();
}
