/*
 * Click handler that submits the owning login view's form by passing that view to
 * AccountLoginView.submitLogin.
 */
package com.uc.browser.account;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    LoginButtonClickListener(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginView.submitLogin(this.owner);
    }
}
