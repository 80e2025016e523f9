package com.uc.browser.download;

import android.graphics.Bitmap;

/**
 * One add-on button of the download bar: its icon, title and the add-on id its click goes to.
 */
final class BarItemData {
    Bitmap icon;
    String title;
    String addonId;

    /**
     * The flag is ignored. It only gives DownloadBar a package-visible constructor.
     */
    BarItemData(byte flag) {
    }
}
