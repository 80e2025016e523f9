package com.uc.browser.launcher.gesture;

/**
 * Holds the one EdgeDelayState, made on first use.
 */
final class EdgeDelayStateHolder {
    static final EdgeDelayState INSTANCE = new EdgeDelayState();
}
