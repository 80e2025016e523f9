package com.uc.browser.account;

import android.view.View;

/**
 * The register button: the callback opens the registration page.
 */
final class SubmitClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    SubmitClickListener(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.showLoading();
        }
    }
}
