package com.uc.browser.launcher.gesture;

/**
 * Holds the one ScrollState, made on first use.
 */
final class ScrollStateHolder {
    static final ScrollState INSTANCE = new ScrollState();
}
