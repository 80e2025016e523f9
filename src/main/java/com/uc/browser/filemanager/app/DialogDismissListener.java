/*
 * Dialog event listener attached in FileActionHandler action 6. It dismisses the dialog only when
 * the event id equals 9508093 and ignores every other id.
 */
package com.uc.browser.filemanager.app;

import com.uc.widget.dialog.CustomDialog;

final class DialogDismissListener implements com.uc.widget.dialog.DialogDismissListener
{
    final FileActionHandler actionHandler;

    DialogDismissListener(FileActionHandler actionHandler)
    {
        this.actionHandler = actionHandler;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int dismissId)
    {
        if (dismissId == 9508093)
        {
            dialog.dismiss();
        }
    }
}
