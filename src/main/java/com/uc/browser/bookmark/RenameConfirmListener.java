/*
 * Confirms the name dialog. On yes, it strips '|' from the typed name and creates a folder when
 * the id is -1, or otherwise renames the folder with that id, passing the name the dialog opened
 * with. Only a successful result reloads the window and dismisses the dialog, so a failure leaves
 * the dialog open. Yes returns true and every other button returns false.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class RenameConfirmListener implements ClickInterceptor {
    private final String folderPath;
    private final int id;
    private final BookmarkDialogHelper owner;

    RenameConfirmListener(BookmarkDialogHelper owner, int id, String path) {
        this.owner = owner;
        this.id = id;
        this.folderPath = path;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        boolean intercept = false;
        if (buttonId == CustomDialog.yesButtonId) {
            intercept = true;
            String newName = ((EditText) dialog.findViewById(this.owner.dirButtonId)).getText().toString().replace("|", "");
            boolean handled = this.id == -1 ? BookmarkWindow.createFolder(this.owner.owner, newName) : BookmarkWindow.renameFolder(this.owner.owner, this.id, newName, this.folderPath);
            if (handled) {
                this.owner.owner.reloadKeepingState();
                dialog.dismiss();
            }
        }
        return intercept;
    }
}
