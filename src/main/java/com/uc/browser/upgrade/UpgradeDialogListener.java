/*
 * Callbacks a PluginUpgradeDialog makes to its owner. UpgradeManager implements all four.
 */
package com.uc.browser.upgrade;

public interface UpgradeDialogListener
{
    void onCancel();
    void onConfirm();

    void onShow();
    void onDismiss();
}
