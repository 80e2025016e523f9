package com.uc.browser.sharesend;

/**
 * Told how an SSO attempt ended.
 */
public interface ShareResultListener {
    void onFlowEvent(AuthFlowEvent event);

    void onTokenReceived(AuthFlowEvent event);
}
