/*
 * Supplies the sniffing list panel with its rows, source address, playing item, row flag text and
 * row style.
 */
package com.uc.browser.mediaplayer.sniffer;

import java.util.List;

public interface VideoSniffingListView$IDataSource {
    /**
     * item 显示的数据源
     */
    List getDataList();

    /**
     * 数据来源url
     */
    String getSourceURL();

    /**
     * 模拟播放器显示的对象
     */
    SniffedVideoInfo getPlayingItem();

    String getItemViewFlagText();

    VideoSniffingListView.ItemViewType getItemViewType();
}
