/*
 * Receives the result of the favorite request built by an AddFavoriteAction and reaches the player
 * through that action. It dispatches the result synchronously as message 1524 carrying the
 * request; a null host dispatcher drops it.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

/**
 * 添加收藏的请求结果的监听器，
 * 将结果发给播放器进行处理。
 */
final class FavoriteResultListener implements DramaDataListener {
    /** 所属的action */
    final AddFavoriteAction parent;

    FavoriteResultListener(AddFavoriteAction addfavoriteaction) {
        super();
        parent = addfavoriteaction;
    }

    @Override
    public final void onDataLoaded(MediaRequest request) {
        if (parent.player.getHost().getDispatcher() != null) {
            Message message2 = Message.obtain();
            message2.what = 1524;
            message2.obj = request;
            parent.player.getHost().getDispatcher().dispatchSync(message2);
        }
    }
}
