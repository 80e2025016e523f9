/*
 * Shows the held PluginUpgradeDialog when run, unless the dialog's dismissed flag is already set
 * by then.
 */
package com.uc.browser.upgrade;

final class ShowDialogTask implements Runnable
{
    final PluginUpgradeDialog dialog;

    ShowDialogTask(PluginUpgradeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        if (!dialog.dismissed) {
            dialog.show();
        }
    }
}
