/*
 * Kinds of stored data; STATS_DATA's ordinal is passed as a numeric key, so order matters.
 */
package com.uc.browser.msgpush;

public enum DataType {
    SETTING_DATA,
    STATS_DATA,
    US_DATA,
    B_TYPE_MSG_DATA,
    SPECIAL_APP_DATA,
    INIT_DISPATCHER
}
