package com.uc.browser.launcher.gesture;

/**
 * Holds the one DispatchState, made on first use.
 */
final class DispatchStateHolder {
    static final DispatchState INSTANCE = new DispatchState();
}
