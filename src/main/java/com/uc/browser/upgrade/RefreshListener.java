/*
 * Dialog button handler that makes UpgradeController refresh the upgrade whatever button is
 * clicked, and returns false.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class RefreshListener implements ClickInterceptor {
    final UpgradeController owner;

    RefreshListener(UpgradeController uc) {
        this.owner = uc;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        UpgradeController.refreshUpgrade(this.owner);
        return false;
    }
}
