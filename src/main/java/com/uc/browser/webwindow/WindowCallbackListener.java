/*
 * Maps the alternate permission dialog's buttons to the callback's JavaScript setting: yes enables
 * it, no disables it, and a null callback or any other button changes nothing.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class WindowCallbackListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    final WebWindowApi callback;
    
    WindowCallbackListener(WebWindowDialogs dialogs, WebWindowApi api) {
        this.outer = dialogs;
        this.callback = api;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        if (CustomDialog.yesButtonId == which && callback != null) {
            callback.setJavascriptEnabled(true);
        } else if (CustomDialog.noButtonId == which && callback != null) {
            callback.setJavascriptEnabled(false);
        }
        // Returns false for every button; the dialog is not dismissed here.
        return false;
    }
}
