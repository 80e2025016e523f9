/*
 * Lets the keyboard's action key submit the login form through AccountLoginView.submitLogin.
 */
package com.uc.browser.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final AccountLoginView owner;

    LoginEditorActionListener(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the done action (6) or an unspecified action (0) submits and consumes the event;
        // other actions return false so default handling runs.
        if (actionId != 6 && actionId != 0) {
            return false;
        }
        AccountLoginView.submitLogin(this.owner);
        return true;
    }
}
