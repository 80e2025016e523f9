package com.uc.widget.dialog;

/**
 * Outcome of a DownloadUpdateDialog: first button, second button, or closed another way.
 */
public interface DialogCallbacks {
    void onConfirm();

    void onDismiss();

    void onCancel();
}
