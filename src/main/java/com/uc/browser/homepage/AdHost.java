package com.uc.browser.homepage;

/**
 * What the ad banner asks of its owner: whether ads may show now, and opening a link's URL.
 */
public interface AdHost {
    boolean isAdAllowed();

    void sendAdText(String url);
}
