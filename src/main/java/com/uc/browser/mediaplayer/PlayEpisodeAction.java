/*
 * Plays one chosen episode as a player action by passing the stored episode and title to the
 * player's downloadFlv when executed; both values are fixed at construction and onCancel does
 * nothing.
 */
package com.uc.browser.mediaplayer;

/**
 * 选择某个视频并进行播放
 */
final class PlayEpisodeAction implements PlayerAction {
    /** 当前播放器 */
    final AbstractVideoPlayerController player;

    /** 剧集 */
    final DramaEpisode episode;

    /** 视频的展示名称（若为剧集，则为剧集标题） */
    final String title;

    PlayEpisodeAction(
        AbstractVideoPlayerController abstractvideoplayercontroller,
        DramaEpisode dramaepisode,
        String s) {
        super();
        player = abstractvideoplayercontroller;
        episode = dramaepisode;
        title = s;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void execute() {
        player.downloadFlv(episode, title);
    }
}
