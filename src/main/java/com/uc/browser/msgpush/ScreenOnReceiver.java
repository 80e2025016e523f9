/*
 * Schedules an update check on the scheduler's UpdateHandler five seconds after each screen-on
 * broadcast, creating that handler on first use. Several screen-ons in quick succession queue
 * several checks.
 */
package com.uc.browser.msgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ScreenOnReceiver extends BroadcastReceiver {
    final MsgPushScheduler scheduler;

    ScreenOnReceiver(MsgPushScheduler msgPushScheduler) {
        this.scheduler = msgPushScheduler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.scheduler.updateHandler == null) {
            this.scheduler.updateHandler = new UpdateHandler(this.scheduler);
        }
        this.scheduler.updateHandler.sendMessageDelayed(new Message(), 5000);
    }
}
