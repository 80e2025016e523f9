package com.uc.browser.account;

import android.view.View;

/**
 * The forgotten-password link: the callback opens the password page.
 */
final class ForgetClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    ForgetClickListener(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.hideLoading();
        }
    }
}
