/*
 * Click handler for the account center's exit button; it reports a logout through the owner's
 * callback and skips the call when the callback is null.
 */
package com.uc.browser.account;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final AccountCenterWindow owner;

    ExitClickListener(AccountCenterWindow accountCenterWindow) {
        this.owner = accountCenterWindow;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.accountCallback != null) {
            this.owner.accountCallback.onLogout();
        }
    }
}
