/*
 * Banner listener for a task banner. On the button action it reads a task id from the bundle and
 * sends it to the controller's dispatcher as arg1. The message code is 1172 when the flag is set
 * and 1174 otherwise. Every action then dismisses the banner.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Message;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class TaskActionListener implements BannerListener {


    TaskActionListener(WebWindowController this$0, Bundle bundle, boolean cont) {
        host = this$0;
        args = bundle;
        enable = cont;
    }

    @Override
    public final void onDismissed(boolean byUser) {}

    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        Message message;
        if (actionId == Banner.BUTTON_ID) {
            message = new Message();
            // Bundle.getInt returns 0 when the key is absent, so a missing task id is sent as task
            // 0.
            int taskId = args.getInt("bundle_key_task_id");
            if (enable) {
                message.what = 1172;
                message.arg1 = taskId;
                WebWindowController.mDispatcher.sendMessage(message);
            } else {
                message.what = 1174;
                message.arg1 = taskId;
                WebWindowController.mDispatcher.sendMessage(message);
            }
        }
        bannerManager.dismiss(id, true);
    }
    
	final WebWindowController host;
	
	final Bundle args;
	
	/**
	 * Chooses between the two message codes and is fixed at construction.
	 */
	final boolean enable;
}
