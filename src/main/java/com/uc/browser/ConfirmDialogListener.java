/*
 * Handles the delete-confirmation banner built for message 1133: pressing its button sends message
 * 1135, and a timeout dismissal sends 1136.
 */
package com.uc.browser;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class ConfirmDialogListener implements BannerListener {

    final FileManagerWindow owner;
    

    ConfirmDialogListener(FileManagerWindow owner) {
        this.owner = owner;
    }
    

    @Override
    public final void onDismissed(boolean timeOut) {
        if (timeOut) {
            MessageDispatcher.sendMessage(1136);
        }
    }
    

    @Override
    public final void onAction(BannerManager manager, int bannerId, int buttonId) {
        if (buttonId == Banner.BUTTON_ID) {
            MessageDispatcher.sendMessage(1135);
        }
        // The banner is dismissed for every button, not only Banner.BUTTON_ID.
        manager.dismiss(bannerId, true);
    }
}
