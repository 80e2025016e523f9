/*
 * Pairs an app id, kept as text, with its decoded icon bytes.
 */
package com.uc.browser.msgcenter;

public final class SpecialAppEntry {
    final SpecialAppIconCache owner;
    public String appId;
    public byte iconData[];

    public SpecialAppEntry(SpecialAppIconCache outer) {
        owner = outer;
    }
}
