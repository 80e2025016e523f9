/*
 * Confirms the single-entry prompt from FileActionHandler action 3. On yes with a non-null entry,
 * it wraps the entry in a one-element list and starts the same FileOperationTask that
 * DeleteConfirmListener starts for a list.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

final class DeleteSingleListener implements ClickInterceptor
{
    final FileEntry item;
    final FileActionHandler actionHandler;

    DeleteSingleListener(FileActionHandler actionHandler, FileEntry item)
    {
        this.actionHandler = actionHandler;
        this.item = item;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        if (buttonId == CustomDialog.yesButtonId)
        {
            if (item != null)
            {
                List itemList = new ArrayList();
                itemList.add(item);
                // Context, view mode and callback are read from the handler when the button is
                // pressed, not when this listener was built.
                FileOperationTask task = new FileOperationTask(
                                actionHandler.context,
                                actionHandler.viewMode,
                                actionHandler.callback,
                                itemList);
                
                task.execute();
            }
        }
        // Returns false for every button, with no dismiss here.
        return false;
    }
}
