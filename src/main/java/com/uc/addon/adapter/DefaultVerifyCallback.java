/*
 * Receives remote safe-check results for requestSafeCheck. A real result, with a config present
 * and no timeout, binds the addon service with that config. A timeout or a null config binds
 * nothing.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonVerifyInformation;
import com.uc.framework.AddonManager;

import java.io.PrintStream;

final class DefaultVerifyCallback implements AddonVerifyCallback {
    final AddonRemoteVerifyService service;

    DefaultVerifyCallback(AddonRemoteVerifyService addonRemoteVerifyService) {
        this.service = addonRemoteVerifyService;
    }

    @Override
    public final void onAddonVerified(AddonConfig addonConfig, boolean z, AddonVerifyInformation verify) {
        if (addonConfig != null && !z) {
            AddonManager.getInstance().bindAddonService(verify.pkgName, addonConfig); // 安全检查的结果
        }
        if (z) {
            PrintStream out = System.out; // 对于超时的情况...
        }
    }
}
