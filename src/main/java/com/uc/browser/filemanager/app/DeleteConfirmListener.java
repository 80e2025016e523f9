/*
 * Confirmation handler for showDeleteConfirm. When yes is pressed and the list is non-null, it
 * starts one FileOperationTask over the whole list, using the stored context, view mode and
 * callback. Other buttons do nothing.
 */
package com.uc.browser.filemanager.app;

import android.content.Context;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

import java.util.List;

final class DeleteConfirmListener implements ClickInterceptor
{
    final List items;
    final Context context;
    final int viewMode;
    final OperationListener callback;

    DeleteConfirmListener(List itemList, Context context, int viewMode, OperationListener callback)
    {
        this.items = itemList;
        this.context = context;
        this.viewMode = viewMode;
        this.callback = callback;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        if (buttonId == CustomDialog.yesButtonId)
        {
            if (items != null)
            {
                FileOperationTask task =
                        new FileOperationTask(context, viewMode, callback, items);
                task.execute();
            }
        }
        // Returns false for every button and does not dismiss the dialog itself.
        return false;
    }
}
