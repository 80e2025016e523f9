/*
 * Chooses how samples are tagged: browser samples check foreground or background, download samples
 * count as foreground.
 */
package com.uc.browser.traffic;

public enum StatsType {
    downloadStats, browserStats
}
