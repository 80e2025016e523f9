/*
 * Runs the RecommendTask queued by RecommendController.postTask: for message 0 carrying a task it
 * stores the task as the controller's current task and calls execute with that controller. Other
 * messages are ignored.
 */
package com.uc.browser.addon.recommend;

import android.os.Handler;
import android.os.Message;

import java.io.PrintStream;

final class RecommendHandler extends Handler {
    final RecommendController owner;

    RecommendHandler(RecommendController recommendController) {
        this.owner = recommendController;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj != null) {
            this.owner.currentTask = (RecommendTask) msg.obj;
            if (this.owner.currentTask != null) {
                this.owner.currentTask.execute(this.owner);
                PrintStream out = System.out;
                new StringBuilder().append(this.owner.currentTask.getClass().getName()).append(" is running ");
            }
        }
    }
}
