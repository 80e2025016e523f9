package com.uc.browser.sharesend;

/**
 * Told by AuthManager how a login page ended.
 */
public interface AuthListener {
    void onAuthSucceeded(AuthResult result);

    void onAuthFailed(AuthResult result);
}
