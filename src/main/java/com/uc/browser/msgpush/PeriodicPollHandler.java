/*
 * Runs the repeating poll. Each tick first stops the scheduler if the package is international,
 * background messaging is off or the scheduler is not running. Otherwise it refreshes stats and
 * asks getPollCondition. If a fetch is due, it starts the dispatcher, requests an update with the
 * condition's ordinal and records the time. It then queues itself again 30 minutes later while the
 * scheduler runs.
 */
package com.uc.browser.msgpush;

import android.os.Handler;
import android.os.Message;

final class PeriodicPollHandler extends Handler {
    final MsgPushScheduler scheduler;

    PeriodicPollHandler(MsgPushScheduler msgPushScheduler) {
        this.scheduler = msgPushScheduler;
    }

    @Override
    public final void handleMessage(Message message) {
        if (MsgPushUtils.isIntlPackage(this.scheduler.context) || !MsgPushScheduler.isBkgMsgEnabled() || !this.scheduler.isRunning()) {
            this.scheduler.stop();
            return;
        }
        this.scheduler.onEvent(4, null);
        PollCondition pollCondition = MsgPushScheduler.getPollCondition(this.scheduler);
        if (PollCondition.UnReachPollCondition != pollCondition) {
            RemoteBackgroundProcessDataBridge.getInstance().initDispatcher();
            RemoteBackgroundProcessDataBridge.getInstance().checkUpdate(pollCondition.ordinal());
            this.scheduler.lastPollTime = System.currentTimeMillis();
        }
        if (this.scheduler.isRunning()) {
            this.scheduler.periodicHandler.sendMessageDelayed(new Message(), 1800000);
        }
    }
}
