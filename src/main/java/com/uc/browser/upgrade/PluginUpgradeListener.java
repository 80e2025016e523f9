package com.uc.browser.upgrade;

import android.os.Message;

import com.MelvaLor.model.UpgradeModel;
import com.uc.util.CommonUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * The Flash plug-in upgrade prompt: yes hands the new package to the download window (message
 * 1161); every answer is logged.
 */
final class PluginUpgradeListener implements ClickInterceptor {
    final UpgradeController owner;
    final String product;
    final String url;

    PluginUpgradeListener(UpgradeController controller, String product, String url) {
        this.owner = controller;
        this.product = product;
        this.url = url;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        if (CustomDialog.yesButtonId == btnId && !CommonUtils.isEmpty(this.url)) {
            UpgradeInfo info = new UpgradeInfo();
            info.product = this.product;
            info.url = this.url;
            Message message = new Message();
            message.what = 1161;
            message.obj = info;
            UpgradeController.mDispatcher.sendMessage(message);
            UpgradeModel.saveUpgradeLog(true);
        } else {
            UpgradeModel.saveUpgradeLog(false);
        }
        return false;
    }
}
