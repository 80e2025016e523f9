/*
 * Holds the ConsoleMessageInfo given to its constructor in a package-visible field.
 */
package com.uc.browser.webwindow;

/**
 * wrapper class for  com.MelvaLor.webkit.ConsoleMessageInfo.
 */
public final class BackForwardHolder {
    public BackForwardHolder(com.MelvaLor.webkit.ConsoleMessageInfo l) {
        list = l;
    }

    com.MelvaLor.webkit.ConsoleMessageInfo list;
};
