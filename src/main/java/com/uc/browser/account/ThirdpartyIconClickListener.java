package com.uc.browser.account;

import android.view.View;

import com.MelvaLor.model.ThirdpartPlatformInfo;

/**
 * Hands the tapped platform icon to the icon bar's listener. The platform carries no type, so the
 * callback gets -1 and opens the platform's own page.
 */
final class ThirdpartyIconClickListener implements View.OnClickListener {
    final ThirdpartyIconBar iconBar;
    private final ThirdpartPlatformInfo platformInfo;

    ThirdpartyIconClickListener(ThirdpartyIconBar iconBar, ThirdpartPlatformInfo platformInfo) {
        this.iconBar = iconBar;
        this.platformInfo = platformInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.iconBar.listener != null) {
            this.iconBar.listener.onPlatformSelected(-1, this.platformInfo);
        }
    }
}
