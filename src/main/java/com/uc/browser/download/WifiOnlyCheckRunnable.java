/*
 * Picks the next step from the TaskWifiOnly setting. When it is true, onWifi runs at once;
 * otherwise the dialog manager's mobile-network check gets both callbacks along with WIFI_TO_2G3G.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingModel;

final class WifiOnlyCheckRunnable implements Runnable {
    final DownloadWindow owner;
    final Runnable onWifi;
    final Runnable onMobile;

    WifiOnlyCheckRunnable(DownloadWindow window, Runnable wifiCallback, Runnable mobileCallback) {
        owner = window;
        onWifi = wifiCallback;
        onMobile = mobileCallback;
    }

    @Override
    public final void run() {
        if (SettingModel.getBooleanValueByKey("TaskWifiOnly"))
            onWifi.run();
        else
            owner.getDialogManager().checkMobileNetwork(onMobile, onWifi, TaskAction.WIFI_TO_2G3G);
    }
}
