package com.uc.widget.dialog;

import android.view.KeyEvent;

/**
 * Sees every key event a CustomDialog dispatches. It only observes: the dialog handles the event
 * afterwards as usual.
 */
public interface DialogKeyListener {
    void onKeyEvent(CustomDialog dialog, KeyEvent event);
}
