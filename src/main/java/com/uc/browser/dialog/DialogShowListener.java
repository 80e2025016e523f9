/*
 * Adapts the platform OnShowListener so AddonDetailDialog.limitDetailHeight runs on the stored
 * owner when shown. The DialogInterface argument is not used.
 */
package com.uc.browser.dialog;

import android.content.DialogInterface;

/**
 * On show, runs AddonDetailDialog.limitDetailHeight, the same call DialogActionListener makes.
 */
final class DialogShowListener
        implements android.content.DialogInterface.OnShowListener
{
    final AddonDetailDialog owner;

    DialogShowListener(AddonDetailDialog addondetaildialog)
    {
        owner = addondetaildialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        AddonDetailDialog.limitDetailHeight(owner);
    }
}
