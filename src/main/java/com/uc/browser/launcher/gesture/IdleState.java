package com.uc.browser.launcher.gesture;

/**
 * Holds the one DefaultState, made on first use.
 */
final class IdleState {
    static final DefaultState INSTANCE = new DefaultState();
}
