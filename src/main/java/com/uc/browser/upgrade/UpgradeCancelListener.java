/*
 * Cancelling the dialog runs the same UpgradeController plugin-dialog dismissal that the download
 * prompt performs after a click.
 */
package com.uc.browser.upgrade;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeController owner;

    UpgradeCancelListener(UpgradeController uc) {
        this.owner = uc;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpgradeController.dismissPluginDialog(this.owner);
    }
}
