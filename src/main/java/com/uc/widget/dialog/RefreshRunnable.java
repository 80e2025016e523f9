package com.uc.widget.dialog;

/**
 * Posted by CustomDialog.scheduleRefresh once an edit box has taken focus: brings up the soft
 * keyboard for it.
 */
final class RefreshRunnable implements Runnable {
    final CustomDialog dialog;

    RefreshRunnable(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        CustomDialog.toggleSoftInput(dialog);
    }
}
