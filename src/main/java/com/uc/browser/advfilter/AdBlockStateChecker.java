/*
 * Runs when the "adb" addon is not installed: it turns the EnableAdBlock setting off and sets the
 * flag that message 1375 in AdvFilterManager later reads to turn ad blocking back on.
 */
package com.uc.browser.advfilter;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AddonManager;

final class AdBlockStateChecker implements Runnable {

    final AdvFilterManager owner;

    AdBlockStateChecker(AdvFilterManager advFilterManager) {
        this.owner = advFilterManager;
    }

    @Override
    public final void run() {
        if (AddonManager.getInstance().findAddon("adb") == null) {
            SettingModel.setValueByKey("EnableAdBlock", "0");
            SettingFlags.setFlag("D0BEF8B76C3F4A5512B5ADBFE0F0D38C", true);
        }
    }
}
