/*
 * Either resumes playback of the current video or asks the player to load its url list. Resuming
 * needs all five checks to pass. Otherwise, as long as video info exists, the urls go to
 * addDownloadTasks.
 */
package com.uc.browser.mediaplayer;

import com.uc.util.StringUtils;
import com.uc.util.StringUtils;

import java.util.List;

/**
 * 满足播放条件时直接播放当前视频，否则加载剧集列表。
 */
final class PlayOrLoadAction implements PlayerAction {
    /** 当前的播放器 */
    final AbstractVideoPlayerController player;

    PlayOrLoadAction(AbstractVideoPlayerController abstractvideoplayercontroller) {
        super();
        player = abstractvideoplayercontroller;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void execute() {
        if (player.videoInfo != null) {
            // 继续播放
            if (player.isPlaybackPaused() && 
                    !StringUtils.isEmpty(player.videoInfo.getUrl()) && 
                    player.isFlvCdWhitelisted(player.videoInfo.getUrl()) && 
                    VideoDownloadManager.isVideoAddonVersionOk() && 
                    player.hasEpisodeIndex()) {
                
                    // When the drama data holds an episode whose id equals the page index, that
                    // episode is replayed; with no drama data, or no match, a one-off episode is
                    // built from the video info.
                    if (player.dramaData != null && 
                        player.dramaData.getEpisodeById(player.videoInfo.getPageIndex()) != null) {
                        // 继续播放剧集
                        DramaEpisode dramaepisode = player.dramaData.getEpisodeById(player.videoInfo.getPageIndex());
                        String s1 = player.getDramaTitle(dramaepisode.getEpisodeId());
                        // The drama title for the episode id wins; an empty one falls back to the
                        // episode's display name.
                        String s = StringUtils.isEmpty(s1) ? dramaepisode.getDisplayName() : s1;
                        player.downloadFlv(dramaepisode, s);
                    } else { // 继续播放单个视频
                        DramaEpisode dramaepisode = new DramaEpisode();
                        // The temporary episode reuses the page index as its id, the video url as
                        // its name and the video title as its display name, which is also passed
                        // as the title.
                        dramaepisode.setEpisodeId(player.videoInfo.getPageIndex());
                        dramaepisode.setName(player.videoInfo.getUrl());
                        dramaepisode.setDisplayName(player.videoInfo.getTitle());
                        player.downloadFlv(dramaepisode, dramaepisode.getDisplayName());
                    }
            } else {// 加载剧集列表
                List urlList = player.videoInfo.getUrls();
                player.addDownloadTasks(urlList);
            }
        }
    }
}
