/*
 * Dismiss listener for the common-word edit dialog. For three fixed button ids it broadcasts a
 * dialog-closed AppEvent carrying 1 through the shared EventDispatcher. Every other button id is
 * ignored.
 */
package com.uc.widget.panel.clipboard;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class CommonWordDialogListener implements DialogDismissListener {
    final ClipboardManagerPanel panel;

    CommonWordDialogListener(ClipboardManagerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonId) {
        switch(buttonId) {
            case 9507093:
            case 9507094:
            case 9508093:
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_DIALOG_CLOSED, Integer.valueOf(1)));
                break;
        }

    }
}
