package com.uc.widget.dialog;

import android.view.MotionEvent;

/**
 * Sees every touch event a CustomDialog dispatches, before the dialog handles it.
 */
public interface DialogViewListener {
    void onMotionEvent(MotionEvent event);
}
