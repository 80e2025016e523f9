/*
 * Handles the two buttons of the wifi-only dialog. Yes posts message 1049 carrying "TaskWifiOnly"
 * to the engine, queues a WifiOnlyRunnable on the owner, marks the task map as paused, and updates
 * stats and the not-set counter by mode. No runs the settings action and, for new tasks, raises
 * the counter. The method always returns false.
 */
package com.uc.browser.download;

import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

import java.util.HashMap;

final class WifiOnlyDialogListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final Runnable lastSelect;
    final TaskAction mode;
    final int notSetCount;
    final HashMap item;
    final Runnable openSetting;

    WifiOnlyDialogListener(DownloadDialogManager owner, Runnable lastSelect, TaskAction mode, int notSetCount, HashMap item, Runnable openSetting) {
        this.owner = owner;
        this.lastSelect = lastSelect;
        this.mode = mode;
        this.notSetCount = notSetCount;
        this.item = item;
        this.openSetting = openSetting;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            Message msg = Message.obtain();
            msg.what = 1049;
            msg.obj = "TaskWifiOnly";
            this.owner.engine.sendMessage(msg);
            WifiOnlyRunnable run = new WifiOnlyRunnable(this);
            this.owner.pendingRunnables.add(run);
            if (this.item != null) {
            	// The map is optional; a null item skips the pause mark.
            	this.item.put("createTaskPause", true);
            }
            if (TaskAction.CREATE_TASK == this.mode) {
            	StatsModel.addCustomStats("sh_03");
                // The counter is reset to 0 here, but the queued WifiOnlyRunnable can later set it
                // to notSetCount + 1 when the TaskWifiOnly setting is off.
                SettingFlags.setLongValue("flag_download_wifi_only_not_set_count", 0L);
            } else if (TaskAction.WIFI_TO_2G3G == this.mode) {
            	StatsModel.addCustomStats("sh_05");
            }
        } else if (CustomDialog.noButtonId == button) {
        	this.openSetting.run();
            if (TaskAction.CREATE_TASK == this.mode) {
                SettingFlags.setLongValue("flag_download_wifi_only_not_set_count", this.notSetCount + 1);
            }
        }
        return false;
    }
}
