/*
 * Runs a single update check when a screen-on message arrives: it refreshes stats and asks
 * getPollCondition. If a fetch is due, it starts the dispatcher, requests the update and records
 * lastPollTime. Unlike the periodic tick, it neither checks whether the scheduler runs nor queues
 * another check.
 */
package com.uc.browser.msgpush;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    final MsgPushScheduler scheduler;

    UpdateHandler(MsgPushScheduler msgPushScheduler) {
        this.scheduler = msgPushScheduler;
    }

    @Override
    public final void handleMessage(Message message) {
        this.scheduler.onEvent(4, null);
        PollCondition pollCondition = MsgPushScheduler.getPollCondition(this.scheduler);
        if (PollCondition.UnReachPollCondition != pollCondition) {
            RemoteBackgroundProcessDataBridge.getInstance().initDispatcher();
            RemoteBackgroundProcessDataBridge.getInstance().checkUpdate(pollCondition.ordinal());
            this.scheduler.lastPollTime = System.currentTimeMillis();
        }
    }
}
