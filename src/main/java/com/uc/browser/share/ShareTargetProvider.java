package com.uc.browser.share;

import android.content.Context;

import java.util.ArrayList;

/**
 * Supplies the share platforms: the default targets, and the platform window's list, which the
 * window's host builds from them.
 */
final class ShareTargetProvider {

    static ArrayList getTargets(Context context) {
        return ShareTargetRegistry.getDefaultTargets();
    }

    final void loadTargets(SharePlatformWindow window) {
        window.setItems(window.listener.getSelectedItems());
    }
}
