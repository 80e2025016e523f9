/*
 * Runs as a player action that hands every url of the current video to the player's
 * addDownloadTasks; with no video info it does nothing, and cancelling has no effect.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

/**
 * 加载剧集列表的操作。
 */
final class LoadEpisodeListAction implements PlayerAction {
    /** 所属的播放器 */
    final AbstractVideoPlayerController player;

    LoadEpisodeListAction(AbstractVideoPlayerController abstractvideoplayercontroller) {
        super();
        player = abstractvideoplayercontroller;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void execute() {
        if (player.videoInfo != null) {
            List list = player.videoInfo.getUrls();
            player.addDownloadTasks(list);
        }
    }
}
