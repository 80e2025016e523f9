/*
 * Button handler for the export dialog. The folder button opens a file chooser that starts at the
 * held path and filters by the typed file name, then dismisses this dialog. Yes checks that the
 * target folder exists, creating it when it is on external storage, then saves the bookmarks and
 * dismisses only on success. Any other button returns false.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class ExportPathListener implements ClickInterceptor {
    private final String filePath;
    private final BookmarkDialogHelper owner;

    ExportPathListener(BookmarkDialogHelper owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        boolean intercept = true;
        String fileName = ((EditText) dialog.findViewById(this.owner.nameFieldId)).getText().toString();
        String dirName = ((Button) dialog.findViewById(this.owner.dirNameButtonId)).getText().toString();
        if (buttonId == this.owner.dirNameButtonId) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_filechoose_callback_msg", 1107);
            bundle.putInt("bundle_bookmark_choice_type", 17);
            bundle.putString("bundle_filechoose_file_path", this.filePath);
            bundle.putStringArray("bundle_filechoose_file_name_filters", new String[]{fileName});
            BookmarkWindow bookmarkWindow = this.owner.owner;
            BookmarkWindow.openFileChooser(bundle);
            dialog.dismiss();
        } else if (buttonId != CustomDialog.yesButtonId) {
            intercept = false;
        } else {
            boolean validDir = FileUtils.checkFileExists(dirName);
            // Creation is tried only for a non-null, missing path under external storage. For
            // example, if the storage directory were /mnt/sdcard, both /mnt/sdcard/bk and
            // /sdcard/bk would qualify and /data/bk would not. Any createDirectories result other
            // than 5 counts as success.
            if (!(validDir || dirName == null || (!dirName.startsWith(FileUtils.getExternalStorageDir().toString()) && !dirName.startsWith("/" + FileUtils.getExternalStorageDir().getName().toString())))) {
                validDir = 5 != FileUtils.createDirectories(dirName);
            }
            // On failure a toast is shown and the dialog stays open, because the click is still
            // reported as intercepted.
            if (!validDir) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(provider.getString(346), 0);
            }
            if (validDir && BookmarkWindow.saveBookmarksToFile(this.owner.owner, fileName, dirName)) {
                dialog.dismiss();
            }
        }
        return intercept;
    }
}
