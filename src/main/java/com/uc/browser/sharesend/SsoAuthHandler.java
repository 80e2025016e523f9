package com.uc.browser.sharesend;

/**
 * Signs in through a platform's own installed client.
 */
public interface SsoAuthHandler {
    void setListener(ShareResultListener listener);

    void startSsoAuth();
}
