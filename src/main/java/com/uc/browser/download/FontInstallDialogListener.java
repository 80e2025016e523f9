/*
 * Handles the font install prompt's buttons: yes sends message 1161 with an upgrade request for
 * the "ucfont" product in the target language, no only records statistics, and both save the
 * never-tip checkbox choice.
 */
package com.uc.browser.download;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.upgrade.UpgradeInfo;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

final class FontInstallDialogListener implements ClickInterceptor {
    final FontInstallManager manager;
    /**
     * Target language from the upgrade result; it becomes the request's targetLang.
     */
    final String fontLang;
    /**
     * Queued language code; stored as the request's language_code extra and used for the never-tip
     * list.
     */
    final String pendingLang;
    /**
     * View id of the dialog's checkbox.
     */
    final int tipCode;

    FontInstallDialogListener(FontInstallManager fim, String lang, String tip, int code) {
        manager = fim;
        fontLang = lang;
        pendingLang = tip;
        tipCode = code;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        if (CustomDialog.yesButtonId == which) {
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            upgradeInfo.product = "ucfont";
            upgradeInfo.targetLang = fontLang;
            upgradeInfo.putExtra("language_code", pendingLang);
            Message message = Message.obtain();
            message.what = 1161;
            message.obj = upgradeInfo;
            MessageDispatcher messageDispatcher = manager.window;
            MessageDispatcher.sendMessage(message);
            StatsModel.addCustomStats("bl_14");
            FontInstallManager.checkCheckBoxForTip(dialog, tipCode, pendingLang);
        } else if (CustomDialog.noButtonId == which) {
            StatsModel.addCustomStats("bl_15");
            FontInstallManager.checkCheckBoxForTip(dialog, tipCode, pendingLang);
        }
        // Returns false for every button, including ones it ignores.
        return false;
    }
}
