/*
 * When the single-choice dialog reports event 9508093, cancels the web container's pending
 * selection and dismisses the dialog; every other event is ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class ChoiceDismissListener implements DialogDismissListener {
    final WebWindowDialogs outer;
    final WebWindow webWindow;
    
    ChoiceDismissListener(WebWindowDialogs dialogs, WebWindow window) {
        this.outer = dialogs;
        this.webWindow = window;
    }
    @Override
    public final void onDialogEvent(CustomDialog dialog, int which) {
        if (which == 9508093) {
            // The container may be null, in which case only the dismiss happens.
            if (webWindow.getWebContainer() != null) {
                webWindow.getWebContainer().cancelSelection();
            }
            dialog.dismiss();
        }
    }
}
