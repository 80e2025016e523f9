/*
 * Holds one AddonDetailDialog and forwards each onScreenChanged call to the static
 * limitDetailHeight with it; the passed value is ignored.
 */
package com.uc.browser.dialog;

import com.uc.widget.dialog.DialogTouchListener;

/**
 * Every action, whatever which is, runs AddonDetailDialog.limitDetailHeight.
 */
final class DialogActionListener
        implements DialogTouchListener
{
    final AddonDetailDialog dialog;

    DialogActionListener(AddonDetailDialog addondetaildialog)
    {
        dialog = addondetaildialog;
    }

    @Override
    public final void onScreenChanged(int which)
    {
        AddonDetailDialog.limitDetailHeight(dialog);
    }
}
