package com.uc.browser.launcher.gesture;

/**
 * Holds the one HitTestTouchHandler, made on first use.
 */
final class NormalState {
    static final HitTestTouchHandler INSTANCE = new HitTestTouchHandler();
}
