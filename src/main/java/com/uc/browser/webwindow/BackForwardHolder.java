package com.uc.browser.webwindow;

/**
 * wrapper class for  com.MelvaLor.webkit.ConsoleMessage.
 */
public final class BackForwardHolder {
    /**
     * Keeps the reference as given. Null is accepted.
     */
    public BackForwardHolder(com.MelvaLor.webkit.ConsoleMessage l) {
        list = l;
    }

    com.MelvaLor.webkit.ConsoleMessage list;
};
