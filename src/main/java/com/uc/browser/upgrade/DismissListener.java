/*
 * When the held PluginUpgradeDialog is dismissed, calls its releaseWebWindow. It keeps no other
 * state.
 */
package com.uc.browser.upgrade;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener
{
    final PluginUpgradeDialog dialog;

    DismissListener(PluginUpgradeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        dialog.releaseWebWindow();
    }
}
