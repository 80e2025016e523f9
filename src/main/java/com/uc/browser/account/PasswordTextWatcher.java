/*
 * Watches the password field. After every edit it calls AccountLoginView.onCredentialsChanged for
 * its owner, and it does nothing before or during the change.
 */
package com.uc.browser.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final AccountLoginView owner;

    PasswordTextWatcher(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AccountLoginView.onCredentialsChanged(this.owner);
    }
}
