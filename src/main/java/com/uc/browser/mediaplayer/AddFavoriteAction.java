/*
 * Adds the current video to favorites when run as a player action. A drama with a positive id
 * becomes a queued ADD_FAV request, and its result comes back through a FavoriteResultListener.
 * Any other video goes straight to the host dispatcher as a message.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

/**
 * 添加收藏的操作。
 */
final class AddFavoriteAction implements PlayerAction {
    /** 所属的播放器 */
    final AbstractVideoPlayerController player;

    AddFavoriteAction(AbstractVideoPlayerController abstractvideoplayercontroller) {
        super();
        player = abstractvideoplayercontroller;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void execute() {
        // 添加收藏
        if (player.videoInfo != null) {
            // 若为剧集，则需要构造请求
            if (player.dramaData != null && player.dramaData.getDramaId() > 0) {
                DramaInfo dramainfo = new DramaInfo();
                dramainfo.setRequestType(RequestType.ADD_FAV);
                dramainfo.setIndex(1);
                EpisodeDescribeID describeId = new EpisodeDescribeID();
                describeId.episodeId = player.videoInfo.getPageIndex();
                describeId.srcId = player.dramaData.getSourceId();
                describeId.dramaId = player.dramaData.getDramaId();
                dramainfo.setDescribeId(describeId);
                dramainfo.setTitle(player.videoInfo.getUrl());
                dramainfo.setVideoInfo(player);
                // The episode is looked up by page index plus one, so page index 2 asks for
                // episode id 3; when none is found the request is queued with no url set.
                DramaEpisode dramaepisode = player.dramaData.getEpisodeById(player.videoInfo.getPageIndex() + 1);
                if (dramaepisode != null) {
                    dramainfo.setUrl(dramaepisode.getName());
                }
                dramainfo.setOwner(new FavoriteResultListener(this));
                VideoTaskQueue.getInstance().addTask(dramainfo);
            } else {
                // 若为非剧集视频，则直接发送消息
                if (player.videoInfo != null) {
                    Message message2 = Message.obtain();
                    message2.what = 1534;
                    message2.obj = player.videoInfo;
                    player.getHost().getDispatcher().dispatchSync(message2);
                }
            }
        }
    }
}
