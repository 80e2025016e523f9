/*
 * Runs the deferred part of a yes on the wifi-only dialog. It first runs the listener's lastSelect
 * action, then for new tasks raises the not-set counter to notSetCount + 1 if the TaskWifiOnly
 * setting is still off.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;

final class WifiOnlyRunnable implements Runnable {
    final WifiOnlyDialogListener outer;

    WifiOnlyRunnable(WifiOnlyDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
    	this.outer.lastSelect.run();
        if (TaskAction.CREATE_TASK == this.outer.mode && !SettingModel.getBooleanValueByKey("TaskWifiOnly")) {
            SettingFlags.setLongValue("flag_download_wifi_only_not_set_count", this.outer.notSetCount + 1);
        }
    }
}
