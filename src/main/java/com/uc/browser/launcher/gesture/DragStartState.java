package com.uc.browser.launcher.gesture;

/**
 * Holds the one ScrollViewTouchHandler, made on first use.
 */
final class DragStartState {
    static final ScrollViewTouchHandler INSTANCE = new ScrollViewTouchHandler();
}
