/*
 * Lifecycle of the traffic manager; only running lets updateEnabled resample and restart.
 */
package com.uc.browser.traffic;

public enum StatsState {
    notStart, running,  stoped
}
