/*
 * Button handler for the add and edit bookmark dialogs. It reads the title, URL and folder text on
 * every click. Yes packs them into the result task's bundle, runs the task and dismisses only when
 * the task returns true. The folder button swaps this dialog for a folder picker whose callback
 * reopens it through ReturnToEditTask. Other buttons return false untouched.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class EditDialogListener implements ClickInterceptor {
    /**
     * These fields are package-visible so ReturnToEditTask can reopen the dialog. originalTitle
     * holds the dialog heading, not a bookmark title.
     */
    final int originalDirId;
    final String originalDirPath;
    final String originalTitle;
    final DialogTask onResult;
    final BookmarkDialogHelper owner;

    EditDialogListener(BookmarkDialogHelper owner, DialogTask onResult, int originalDirId, String currentDirPath, String originalTitle) {
        this.owner = owner;
        this.onResult = onResult;
        this.originalDirId = originalDirId;
        this.originalDirPath = currentDirPath;
        this.originalTitle = originalTitle;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        boolean intercept = false;
        // Every '|' is removed from the title, so "a|b" becomes "ab"; RenameConfirmListener strips
        // folder names the same way.
        String title = ((EditText) dialog.findViewById(this.owner.titleFieldId)).getText().toString().replace("|", "");
        String url = ((EditText) dialog.findViewById(this.owner.urlFieldId)).getText().toString();
        String dirPath = ((Button) dialog.findViewById(this.owner.dirButtonId)).getText().toString();
        if (CustomDialog.yesButtonId == buttonId) {
            intercept = true;
            // With a null result task, yes does nothing but still reports the click as
            // intercepted, so the dialog stays open.
            if (this.onResult != null) {
                this.onResult.getBundle().putString("title", title);
                this.onResult.getBundle().putString("url", url);
                this.onResult.getBundle().putString("dir_path", dirPath);
                this.onResult.getBundle().putInt("dir_id", this.originalDirId);
                // For example, if the dialog opened in "/Work" and now shows "/Home", the task
                // must resolve the new path to a folder id.
                if (!dirPath.equals(this.originalDirPath)) {
                    this.onResult.getBundle().putBoolean("is_custom_dir_path", true);
                } else {
                    this.onResult.getBundle().putBoolean("is_custom_dir_path", false);
                }
                if (this.onResult.execute()) {
                    dialog.dismiss();
                }
            }
        } else if (this.owner.dirButtonId == buttonId) {
            intercept = true;
            DialogTask task = new ReturnToEditTask(this);
            task.getBundle().putString("title", title);
            task.getBundle().putString("url", url);
            // Stores the starting path and id rather than the button text, so a cancelled pick (id
            // -1) reopens with the starting folder.
            task.getBundle().putString("dir_path", this.originalDirPath);
            task.getBundle().putInt("dir_id", this.originalDirId);
            BookmarkDirChoiceDialog dirChoiceDialog = BookmarkDirChoiceDialog.create(BookmarkWindow.mContext, ThemeManager.getInstance().getResourceProvider().getString(363));
            dirChoiceDialog.setNodes(BookmarkModel.getAllDir());
            dirChoiceDialog.setCallback(new DirPickCallback(this.owner, task));
            dirChoiceDialog.show();
            // This dialog is dismissed once the picker is shown. The typed title and URL survive
            // only through the task's bundle.
            dialog.dismiss();
        }
        return intercept;
    }
}
