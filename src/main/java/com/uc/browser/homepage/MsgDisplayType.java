package com.uc.browser.homepage;

/**
 * How an app icon shows its unread messages: not at all, as a count, or as a mark. Stored by
 * ordinal in app-center records.
 */
public enum MsgDisplayType {
    NONE,
    NUMBER,
    ICON
}
