package com.uc.browser.launcher.gesture;

/**
 * Holds the one DragState, made on first use.
 */
final class DropState {
    static final DragState INSTANCE = new DragState();
}
