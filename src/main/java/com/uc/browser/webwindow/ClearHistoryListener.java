/*
 * On the yes button of the clear-history prompt, destroys every window through the controller,
 * records the tzh_9 stat and dismisses the dialog.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ClearHistoryListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    
    ClearHistoryListener(WebWindowDialogs dialogs) {
        this.outer = dialogs;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        boolean handled = false;
        if (which == CustomDialog.yesButtonId) {
            WebWindowController manager = outer.windowManager;
            manager.destroyAllWindows();
            StatsModel.addCustomStats("tzh_9");
            dialog.dismiss();
            handled = true;
        }
        // True only when the yes button was handled; any other button returns false.
        return handled;
    }
}
