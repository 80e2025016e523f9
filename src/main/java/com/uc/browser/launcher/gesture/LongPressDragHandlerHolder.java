package com.uc.browser.launcher.gesture;

/**
 * Holds the one LongPressDragHandler, made on first use.
 */
final class LongPressDragHandlerHolder {
    static final LongPressDragHandler INSTANCE = new LongPressDragHandler();
}
