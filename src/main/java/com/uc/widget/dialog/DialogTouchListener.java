package com.uc.widget.dialog;

/**
 * Told when the screen changes while a CustomDialog is attached, with the new screen mode.
 */
public interface DialogTouchListener {
    void onScreenChanged(int mode);
}
