package com.uc.widget.panel.clipboard;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class AddDialogEventListener implements DialogDismissListener {
    final ClipboardAddToolbarView outer;

    AddDialogEventListener(ClipboardAddToolbarView clipboardAddToolbarView) {
        this.outer = clipboardAddToolbarView;
    }

    @Override
    public final void onDialogEvent(CustomDialog customDialog, int i) {
        // For these three dismiss codes, broadcasts EVENT_TYPE_18 with data 1.
        // ClipboardLists.notify handles that by rebuilding its clipboard list from the model. Any
        // other code does nothing.
        switch (i) {
            case 9507093:
            case 9507094:
            case 9508093:
                EventDispatcher.getInstance().dispatch(
                        new AppEvent(EventDispatcher.EVENT_TYPE_18, Integer.valueOf(1)));
                return;
            default:
                return;
        }
    }
}
