package com.uc.browser.dialog;

import com.uc.widget.dialog.DialogTouchListener;

/**
 * Every action, whatever which is, runs AddonDetailDialog.access$1300.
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
        AddonDetailDialog.access$1300(dialog);
    }
}
