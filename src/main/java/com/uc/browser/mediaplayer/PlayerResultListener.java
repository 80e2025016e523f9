/*
 * Dispatches a loaded request to the owning player's host synchronously as message 1523, with the
 * request as obj; nothing is sent when the host has no dispatcher, so the result is then lost.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

/**
 * 将请求返回的结果发给播放器处理
 */
final class PlayerResultListener implements DramaDataListener {
    /** 所属的播放器 */
    final AbstractVideoPlayerController player;

    PlayerResultListener(AbstractVideoPlayerController videoplayercontroller) {
        super();
        player = videoplayercontroller;
    }

    @Override
    public final void onDataLoaded(MediaRequest request) {
        if (player.getHost().getDispatcher() != null) {
            Message message2 = Message.obtain();
            message2.what = 1523;
            message2.obj = request;
            player.getHost().getDispatcher().dispatchSync(message2);
        }
    }
}
