/*
 * Sends each loaded request back to the player as a synchronous message 1523 through the host
 * dispatcher, using a pooled Message from Message.obtain; a null dispatcher makes the callback a
 * no-op.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

/**
 * 数据请求返回后，将结果发给播放器处理
 */
final class ResultNotifier implements DramaDataListener {
    /** 当前的播放控制器 */
    final AbstractVideoPlayerController player;

    ResultNotifier(AbstractVideoPlayerController abstractvideoplayercontroller) {
        super();
        player = abstractvideoplayercontroller;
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
