package com.uc.browser.share;

/**
 * What a ShareAddonTask hands back: the target item, carrying the share intent.
 */
public final class ShareTaskResult {
    private final ShareItem item;

    ShareTaskResult(ShareItem item) {
        this.item = item;
    }

    public final ShareItem getItem() {
        return item;
    }
}
