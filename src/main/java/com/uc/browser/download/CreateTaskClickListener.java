/*
 * Handles clicks in the create-task dialog. It reads the URL, the file name and the save path from
 * the dialog's views; the URL comes from an input field for action type 90 and from the task info
 * otherwise. The save path is written to settings on every click. When the click matches
 * owner.checkboxId, it rejects names with invalid characters, makes sure the directory exists, and
 * builds a CreateTaskAction. That action either runs at once or passes through the manager's
 * wifi-only check. The boolean returned is true on that branch and false on the others.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DownloadPathHelper;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.toast.ToastManager;

import java.util.HashMap;

/**
 * 创建任务对话框点击监听器。
 *
 */
final class CreateTaskClickListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final byte actionType;
    final DownloadTaskInfo taskInfo;
    final TextDialog dialog;

    CreateTaskClickListener(DownloadDialogManager owner, byte actionType, DownloadTaskInfo taskInfo, TextDialog dialog) {
        this.owner = owner;
        this.actionType = actionType;
        this.taskInfo = taskInfo;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog v, int which) {
        // Any exception below is swallowed, and the method then returns whatever this held at that
        // point.
        boolean disableAutoDismiss = false;
        // View ids are used as they stand: confirmButtonId locates the URL field, dialogStyleId
        // the name field and editTextId the save-path button.
        String url = (actionType == 90)
                          ? ((EditText)v.findViewById(owner.confirmButtonId)).getText().toString()
                          : taskInfo.taskId;

        EditText fileNameInput = (EditText)v.findViewById(owner.dialogStyleId);
        String fileName = fileNameInput.getText().toString();

        String savePath = ((Button)v.findViewById(owner.editTextId)).getText().toString();
        // The path is stored before the clicked button is checked, so any click persists it.
        SettingModel.setValueByKey("SavePath", savePath);

        try
        {
            if (owner.checkboxId == which) {
                disableAutoDismiss = true;

                // 替换无效字符
                if (fileName != null && fileName.trim().length() > 0
                        && !com.uc.util.FileUtils.isValidFileName(fileName)) {
                    ToastManager toast = ToastManager.getInstance();
                    ThemeManager.getInstance().getTheme();
                    String message = ResourceProvider.getString(0x112);
                    toast.showToast(message, 0);
                    // Only the input field is rewritten. The dialog stays open so the cleaned
                    // name can be confirmed.
                    fileNameInput.setText(com.uc.util.FileUtils.stripInvalidChars(fileName));
                    return disableAutoDismiss;
                }

                // When the directory cannot be ensured, only a toast appears, and true is still
                // returned.
                if (!DownloadPathHelper.ensureDirectory(savePath)) {
                    ThemeManager.getInstance().getTheme();
                    String message = ResourceProvider.getString(0x1f9);
                    ToastManager.getInstance().showToast(message, 0);
                } else {
                    HashMap options = new HashMap();
                    boolean wifiOnly = SettingModel.getBooleanValueByKey("TaskWifiOnly");
                    // The TaskWifiOnly setting becomes the createTaskPause flag that
                    // CreateTaskAction reads.
                    options.put("createTaskPause", Boolean.valueOf(wifiOnly));
                    Runnable action = new CreateTaskAction(this, url, fileName, savePath, options);
                    // The dialog is dismissed before the task exists, and CreateTaskAction
                    // dismisses it again on success.
                    dialog.dismiss();

                    // The international version creates the task directly, while others go through
                    // checkWifiOnly with the same action passed as both callbacks.
                    if (SettingModel.isInternationalVersion()) {
                        action.run();
                    } else {
                        DownloadDialogManager manager = owner;
                        ThemeManager.getInstance().getTheme();
                        String message = ResourceProvider.getString(0x5f6);
                        manager.checkWifiOnly(message, action, action, TaskAction.CREATE_TASK, options);
                    }
                }
            } else if (owner.buttonIds == which) {
                dialog.dismiss();
                disableAutoDismiss = false;
            } else {
                disableAutoDismiss = false;
            }
        } catch (Exception ignored) {}

        return disableAutoDismiss;
    }

}
