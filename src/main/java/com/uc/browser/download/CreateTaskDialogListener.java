/*
 * Drives the create-task dialog through three event codes. On show, it fills and wires the
 * address, file-name and path fields from the task info and registers the theme listener. On
 * cancel, it reports a user-cancel result to the task. On dismiss, it may forward the task's id to
 * the manager's listener and unregisters the theme listener. Views are found through ids stored on
 * the DownloadDialogManager, and the watchers and click listener created here keep this object so
 * they can reach those ids.
 */
package com.uc.browser.download;

import android.widget.ImageView;

import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.DownloadPathHelper;
import com.uc.util.FileIconUtils;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class CreateTaskDialogListener implements DialogDismissListener {
    final DownloadDialogManager owner;
    final byte mode;
    final DownloadTaskInfo info;
    final NotificationListener listener;

    CreateTaskDialogListener(DownloadDialogManager manager, byte mode, DownloadTaskInfo taskInfo, NotificationListener listener1) {
        owner = manager;
        this.mode = mode;
        info = taskInfo;
        listener = listener1;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int eventCode) {
        // dialog shown: fill in the fields
        if (eventCode == 9507092) {
            // Only mode 90 fills and wires the editable address field; every other mode skips
            // straight to the name and path fields.
            if (mode == 90) {
                EditText inputField = (EditText) dialog.findViewById(owner.confirmButtonId);
                inputField.setSingleLine();
                inputField.setSelectAllOnFocus(true);
                String taskKey = info.taskId;
                taskKey = (taskKey == null || taskKey.trim().length() == 0) ? "http://" : taskKey;
                inputField.setText(taskKey);
                inputField.requestFocus();
                dialog.scheduleRefresh();
                // The watcher is attached after setText, so the initial fill does not trigger it;
                // only later edits rewrite the file-name field from the address.
                inputField.addTextChangedListener(new UrlTextWatcher(this, dialog));
            }

            EditText nameField = (EditText) dialog.findViewById(owner.dialogStyleId);
            nameField.setSingleLine();
            String mime = info.mimeType;
            // lastCommand keeps the first mime value seen across shows and is cleared in the
            // cancel branch below.
            if (owner.lastCommand == null)
                owner.lastCommand = mime;

            ImageView iconView = (ImageView) dialog.findViewById(owner.cancelButtonId);
            owner.lastUrl = info.mimeType;
            iconView.setImageDrawable(FileIconUtils.getFileIcon(owner.lastUrl));
            nameField.setText(mime);
            // The name field starts unfocusable; FileNameFocusListener makes it editable on the
            // first click and selects the base name.
            nameField.setFocusable(false);
            nameField.setOnClickListener(new FileNameFocusListener(this, dialog));
            nameField.addTextChangedListener(new FileNameTextWatcher(this, dialog));

            Button pathBtn = (Button) dialog.findViewById(owner.editTextId);
            pathBtn.setSingleLine();
            pathBtn.setFocusable(false);
            pathBtn.setHorizontallyScrolling(true);

            // A non-blank referrer is shown as the save path; a null, empty or whitespace-only one
            // falls back to the helper's default download path.
            if (info.referrer != null && !info.referrer.trim().equalsIgnoreCase(""))
                pathBtn.setText(info.referrer);
            else
                pathBtn.setText(DownloadPathHelper.getDownloadPath());

            owner.refreshPathText();

            EventDispatcher.getInstance();
            // Pairs with the unregistration in the dismiss branch, so the theme listener is only
            // registered while the dialog is up.
            EventDispatcher.registerObserver(listener, EventDispatcher.EVENT_THEME_CHANGED);
        } else if (eventCode == 9508093) {
            // cancelled by the user
            info.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_USER_CANCEL);
            owner.lastCommand = null;
        } else if (eventCode == 9507094) {
            // dismissed
            if (owner.taskListener != null && owner.fileChooseHandled)
                owner.taskListener.onUrlConfirmed(info.taskId);
            EventDispatcher.getInstance().unregisterObserver(listener, EventDispatcher.EVENT_THEME_CHANGED);
        }
    }
}
