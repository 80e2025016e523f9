package com.uc.browser.sharesend;

import android.os.Bundle;

/**
 * What an SSO attempt reports: its status, or the token bundle on success.
 */
public final class AuthFlowEvent {
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_CANCELLED = 2;

    public int status;
    public int platformId;
    public Bundle data;
}
