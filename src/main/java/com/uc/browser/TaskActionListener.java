/*
 * Handles the task-result banner built for message 1379. Its button sends 1172 for a successful
 * task or 1174 otherwise, with the task id from the banner's Bundle in arg1. A timeout dismissal
 * does nothing.
 */
package com.uc.browser;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

/**
 * 任务通知栏动作监听器
 */
final class TaskActionListener implements BannerListener {

    final FileManagerWindow owner;
    final Bundle taskBundle;
    final boolean isSuccess;

    TaskActionListener(FileManagerWindow owner, Bundle taskBundle,
            boolean isSuccess) {
        this.owner = owner;
        this.taskBundle = taskBundle;
        this.isSuccess = isSuccess;
    }
    
    @Override
    public void onDismissed(boolean timeOut) {
    }

    @Override
    public void onAction(BannerManager manager, int bannerId, int buttonId) {
        if (buttonId == Banner.BUTTON_ID) {
            Message msg = new Message();
            // Bundle.getInt returns 0 when bundle_key_task_id is absent.
            int taskId = taskBundle.getInt("bundle_key_task_id");
            if (isSuccess) {
                msg.what = 1172;
                msg.arg1 = taskId;
                MessageDispatcher.sendMessage(msg);
                
            } else {
                msg.what = 1174;
                msg.arg1 = taskId;
                MessageDispatcher.sendMessage(msg);
            }
        }
        // The banner is dismissed for every button, not only Banner.BUTTON_ID.
        manager.dismiss(bannerId, true);
    }
}
