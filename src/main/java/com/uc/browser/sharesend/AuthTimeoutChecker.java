/*
 * Reports a failed Sina SSO attempt when it runs after the delay set by startSsoAuth, unless
 * onUserNickNameRetrieved has already written a non-empty value to the sso_time_out_flag setting.
 */
package com.uc.browser.sharesend;

import com.MelvaLor.model.SettingModel;

final class AuthTimeoutChecker implements Runnable {
    final SinaWeiboSSOAuthHandler owner;

    AuthTimeoutChecker(SinaWeiboSSOAuthHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null or empty flag means no nick-name callback arrived in time, so notifyFailure lets
        // the listener fall back to its login window.
        if (SettingModel.getValueByKey("sso_time_out_flag") == null ||
                "".equals(SettingModel.getValueByKey("sso_time_out_flag"))) {
            owner.notifyFailure();
        }

    }
}
