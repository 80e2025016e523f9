package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;

/**
 * Receives the choice of a third party platform in ThirdpartyIconBar.
 */
public interface LoginCallback {
    void onPlatformSelected(int type, ThirdpartPlatformInfo info);
}
