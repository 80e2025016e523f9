package com.uc.browser.launcher.gesture;

/**
 * Holds the one EditTextTouchHandler, made on first use.
 */
final class EditTextState {
    static final EditTextTouchHandler INSTANCE = new EditTextTouchHandler();
}
