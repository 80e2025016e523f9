package com.MelvaLor.webkit;

import android.graphics.Bitmap;

/**
 * Packages a page url together with its icon and the listener that asked for
 * it.
 */
final class IconRecord {

    /**
     * Built by queueIconRecord only after an icon was found, so icon is non-null there.
     */
    IconRecord(IconDatabaseHandler owner, String pageUrl, Bitmap icon,
            IconListener listener) {
    	this.owner = owner;
        this.pageUrl = pageUrl;
        this.icon = icon;
        this.listener = listener;
    }

    // IconListener declares no callback, so nothing is delivered
    final void deliver() {
    }

    private final String pageUrl;
    private final Bitmap icon;
    private final IconListener listener;
    final IconDatabaseHandler owner;
}
