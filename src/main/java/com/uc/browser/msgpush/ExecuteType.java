/*
 * Lists four execution kinds: saving data, clearing data, checking for updates and increasing
 * stats.
 */
package com.uc.browser.msgpush;

public enum ExecuteType {
    EXECUTE_TYPE_SAVE_DATA,
    EXECUTE_TYPE_CLEAR_DATA,
    EXECUTE_TYPE_CHECK_UPDATE,
    EXECUTE_TYPE_INCREASE_STATS
}
