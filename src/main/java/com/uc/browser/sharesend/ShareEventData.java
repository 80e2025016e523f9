package com.uc.browser.sharesend;

/**
 * The outcome of a platform login, posted as message 1419.
 */
public final class ShareEventData {
    public boolean success;
    public int platformId;
}
