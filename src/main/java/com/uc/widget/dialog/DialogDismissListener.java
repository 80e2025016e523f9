package com.uc.widget.dialog;

/**
 * Receives the events of a CustomDialog: 9507092 shown, 9507093 hidden, 9507094 stopped and
 * 9508093 back key released.
 */
public interface DialogDismissListener {
    void onDialogEvent(CustomDialog dialog, int eventCode);
}
