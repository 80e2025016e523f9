/*
 * A click handler for the dialog built by UpgradeDialogHelper. On yes, it loads the URL from the
 * "v6download" parameter with load type 24 by sending message 1140 synchronously through the
 * helper's static dispatcher.
 */
package com.uc.browser.upgrade;

import com.uc.browser.UcParamManager;
import com.uc.framework.LoadUrlParams;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadPageOpener implements ClickInterceptor {
    DownloadPageOpener() {
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int id) {
        if (CustomDialog.yesButtonId == id && UpgradeDialogHelper.dispatcher != null) {
            LoadUrlParams param = new LoadUrlParams();
            param.url = UcParamManager.getParam("v6download");
            param.loadType = 24;
            UpgradeDialogHelper.dispatcher.sendSync(1140, 0, 0, param);
        }
        // After this, further clicks send nothing until showUpgradeDialog stores a dispatcher
        // again.
        UpgradeDialogHelper.dispatcher = null;
        return false;
    }
}
