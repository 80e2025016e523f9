/*
 * States of the upgrade window. The button states switch to DOWNLOADING or DOWNLOAD_FAILED, and
 * INCREMENT selects the struck-through size display.
 */
package com.uc.browser.upgrade;

public enum UpgradeStatus
{
    NORMAL,
    MARKET,
    INCREMENT,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOAD_FAILED,
    DOWNLOAD_PAUSE,
    PACKAGE_PREPARE;
}
