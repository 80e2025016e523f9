package com.uc.browser.dialog;

/**
 * Told when the user presses the footer button of a list dialog.
 */
public interface Callback {
    void onAction();
}
