package com.uc.browser.launcher.gesture;

/**
 * Holds the one DragGestureHandler, made on first use.
 */
final class DragGestureHandlerHolder {
    static final DragGestureHandler INSTANCE = new DragGestureHandler();
}
