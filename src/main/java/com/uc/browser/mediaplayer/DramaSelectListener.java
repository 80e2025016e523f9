/*
 * Receives the episode a user picked in the grid, either to play it or to download it.
 */
package com.uc.browser.mediaplayer;

public interface DramaSelectListener {
    /**
     * 列表项(剧集)被选中的回调方法.
     */
   public void onDramaSelected(DramaEpisode dramaEpisode);

    /**
     * 列表项(剧集)被选择下载的回调方法.
     */
   public void onDramaDownload(DramaEpisode dramaEpisode);
}
