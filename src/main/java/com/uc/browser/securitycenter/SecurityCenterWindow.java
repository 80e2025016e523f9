package com.uc.browser.securitycenter;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;
import com.uc.security.SecurityScan;

/**
 * Module 65: starts the security scan service once start-up is over (1583, sent by
 * BrowserController except on x86).
 */
public final class SecurityCenterWindow extends BaseMessageHandler {
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1583) {
            SecurityScan.startSecurityService(mContext);
        }
    }
}
