package com.uc.browser.share;

import java.util.ArrayList;

/**
 * The share panel's host, as its windows see it: the platform window asks it for the targets and
 * reports the chosen one, the edit window reports its buttons.
 */
public interface BarItemData {
    ArrayList getSelectedItems();

    void onShareItemSelected(ShareItem item);

    void onPlatformWindowClosed();

    void showSendWindow(String imagePath, boolean localShare);

    void onShareMenuClosed();

    void shareToTargets();
}
