/*
 * Dialog listener that reports a cancelled upload (-1, null) for one event code when no source has
 * been chosen.
 */
package com.uc.browser.addon.recommend2;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class UploadCancelListener implements DialogDismissListener
{
    final UploadPicHandler owner;

    UploadCancelListener(UploadPicHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int event)
    {
        if (event == 9507094)
        {
            // Click handlers set choosing before they dismiss the dialog, so a chosen source
            // suppresses this cancel report; the flag is then reset for the next request.
            if (!this.owner.choosing)
            {
                this.owner.callback.onEvent(-1, null);
            }
            this.owner.choosing = false;
        }
    }
}
