/*
 * When the multi-choice dialog reports event 9508093, cancels the web container's pending
 * selection if a container exists and dismisses the dialog; other events are ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class MultiChoiceDismissListener implements DialogDismissListener {
    final WebWindowDialogs outer;
    final WebWindow window;
    
    MultiChoiceDismissListener(WebWindowDialogs dialogs, WebWindow webWindow) {
        this.outer = dialogs;
        this.window = webWindow;
    }
    @Override
    public final void onDialogEvent(CustomDialog dialog, int which) {
        if (which == 9508093) {
            if (window.getWebContainer() != null) {
                window.getWebContainer().cancelSelection();
            }
            // Dismissal happens even when no container exists.
            dialog.dismiss();
        }
    }
}
