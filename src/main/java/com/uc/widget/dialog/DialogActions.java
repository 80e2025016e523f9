package com.uc.widget.dialog;

/**
 * Two callbacks a dialog can fire: confirm and cancel.
 */
public interface DialogActions {
    void onConfirm();

    void onCancel();
}
