/*
 * Handles the delete confirmation AppManagerController shows for menu item 20026. When the yes
 * button is pressed, it stores the check box state as the IsDeleteFileWithDownLoadTask setting and
 * passes the same value to the row's setSelectedFlag.
 */
package com.uc.browser.appmanager;

import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DeleteFileCheckListener implements ClickInterceptor {
    final AppManagerController controller;
    final int checkBoxId;
    final AppListItemView item;

    DeleteFileCheckListener(AppManagerController controller, int checkBoxId, AppListItemView itemView) {
        this.controller = controller;
        this.checkBoxId = checkBoxId;
        this.item = itemView;
    }

    public final boolean handleClick(CustomDialog dialog, int v) {
        if (v == CustomDialog.yesButtonId) {
            View soc = dialog.findViewById(checkBoxId);
            // The setting is stored as "1" or "0". Nothing is changed if another button was
            // pressed or the id no longer resolves to a CheckBox.
            if ((soc != null) && (soc instanceof CheckBox)) {
                boolean checked = ((CheckBox) soc).isChecked();
                SettingModel.setValueByKey("IsDeleteFileWithDownLoadTask", (checked) ? "1" : "0");

                item.setSelectedFlag(checked);
            }
        }
        return false;
    }
}
