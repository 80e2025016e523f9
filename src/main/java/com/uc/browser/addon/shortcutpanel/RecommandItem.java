/*
 * Recommended-entry item; type 1 makes ShortcutViewFactory build a RecommandView.
 */
package com.uc.browser.addon.shortcutpanel;

public final class RecommandItem extends ShortcutItem {
    public String displayName;
    public String packageId;
    public String iconPath;
    public String addonId;

    public RecommandItem() {
        type = 1;
    }
}
