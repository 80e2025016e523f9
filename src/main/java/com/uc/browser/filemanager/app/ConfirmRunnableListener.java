/*
 * Dialog click handler that runs the stored Runnable when the yes button is pressed and then
 * dismisses the dialog whatever button was used.
 */
package com.uc.browser.filemanager.app;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ConfirmRunnableListener implements ClickInterceptor
{
    final Runnable onConfirm;
    final Runnable onCancel;

    ConfirmRunnableListener(Runnable runnableObject)
    {
        onConfirm = runnableObject;
        onCancel = null;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        if (buttonId == CustomDialog.yesButtonId)
        {
            if (onConfirm != null)
            {
                onConfirm.run();
            }
        }
        else
        {
            if (onCancel != null)
            {
                onCancel.run();
            }
        }
        // Dismissal happens for every button id, so the dialog closes whether or not a runnable
        // ran.
        dialog.dismiss();
        return false;
    }
}
