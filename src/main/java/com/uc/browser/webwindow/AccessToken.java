/*
 * Stateless type; outside code can only create instances through the package-private constructor
 * that takes a byte.
 */
package com.uc.browser.webwindow;

final class AccessToken
{
    private AccessToken()
    {
    }

    /* package */AccessToken(final byte unused)
    {
        this();
    }
}
