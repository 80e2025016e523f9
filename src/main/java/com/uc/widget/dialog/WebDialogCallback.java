package com.uc.widget.dialog;

import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

public final class WebDialogCallback extends WebWindowListener {
    final WebContentDialog dialog;

    public WebDialogCallback(WebContentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Any state change counts as loaded, whatever its arguments. pendingShow is cleared here,
     * so a requested show happens once, on the first state change after the request.
     */
    @Override
    public final void onStateChanged(boolean z, String str) {
        super.onStateChanged(z, str);
        dialog.pageLoaded = true;
        if (dialog.pendingShow) {
            dialog.pendingShow = false;
            dialog.show();
        }
    }

    @Override
    public final void onPageFinished2(WebWindowApi webWindowApi, String str) {
        super.onPageFinished2(webWindowApi, str);
    }
}
