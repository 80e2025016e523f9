/*
 * Forwards loaded drama data to the shared dispatcher as synchronous message 1523, with the loaded
 * request as the message object.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

final class EpisodeSelectListener implements DramaDataListener {
    final FlvPlayerManager owner;

    EpisodeSelectListener(FlvPlayerManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onDataLoaded(MediaRequest data) {
        Message message = Message.obtain();
        message.what = 1523;
        message.obj = data;
        FlvPlayerManager.mDispatcher.dispatchSync(message);
    }
}
