/*
 * On yes, updates all apps through the engine, first storing "1" under the no-tip key when the
 * dialog's checkbox is checked. It always returns false and never dismisses the dialog itself.
 */
package com.uc.browser.download;

import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class OneKeyUpdateListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int viewId;

    OneKeyUpdateListener(DownloadDialogManager owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            View view = dlg.findViewById(this.viewId);
            if (view != null && view instanceof CheckBox && ((CheckBox)view).isChecked()) {
                SettingModel.setValueByKey("NoTipUpdateAllAppByOneKey", "1");
            }
            this.owner.engine.updateAllApps();
        }
        return false;
    }
}
