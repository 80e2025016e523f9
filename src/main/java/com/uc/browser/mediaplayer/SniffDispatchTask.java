/*
 * Sends a DramaPlayInfo from VideoTaskQueue's sniff list as synchronous message 1526, the code
 * that VideoBoxHandler.handleMessageSync passes to requestSniff.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;

final class SniffDispatchTask extends BaseMessageHandler {
    final VideoTaskQueue queue;
    final DramaPlayInfo sniffTask;

    SniffDispatchTask(VideoTaskQueue queue, DramaPlayInfo sniffTask) {
        super();
        this.queue = queue;
        this.sniffTask = sniffTask;
    }

    public final void dispatch() {
        // Sends nothing when the dispatcher or the task is null, or when the task is already in
        // the REQUESTING state.
        boolean verified = mDispatcher != null && sniffTask != null && LoadState.REQUESTING != sniffTask.getLoadState();
        
        if(verified) {
            Message msg = Message.obtain();
            msg.what = 1526;
            msg.obj = sniffTask;
            mDispatcher.dispatchSync(msg);
        }
    }
}
