package com.uc.browser.sharesend;

/**
 * One login to load in ShareLoginView: the platform and its authorization page.
 */
public final class AuthResult {
    public int platformId;
    public String authUrl;
}
