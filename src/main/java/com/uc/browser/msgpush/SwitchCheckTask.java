/*
 * Reads the enable_bkg_process and SETTING_MSG_ENABLE settings and calls the process's onReady
 * when either is exactly "0". Any other value, including a missing one, leaves the process
 * untouched.
 */
package com.uc.browser.msgpush;

final class SwitchCheckTask implements Runnable {
    final RemoteBackgroundProcess process;

    SwitchCheckTask(RemoteBackgroundProcess remoteBackgroundProcess) {
        this.process = remoteBackgroundProcess;
    }

    @Override
    public final void run() {
        String backgroundProcessSwitch = RemoteBackgroundProcess.getSetting("enable_bkg_process");
        String settingSwitch = RemoteBackgroundProcess.getSetting("SETTING_MSG_ENABLE");
        String switchState = "backgroundProcessSwitch is: " + backgroundProcessSwitch + " ,settingSwitch is: " + settingSwitch;
        if ("0".equals(backgroundProcessSwitch) || "0".equals(settingSwitch)) {
            this.process.onReady();
        }
    }
}
