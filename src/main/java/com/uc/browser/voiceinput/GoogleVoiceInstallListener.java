/*
 * Button handler for the dialog the controller shows when the recognition service is missing. On
 * the yes button it sends message 1190 through the controller's mDispatcher, with a fixed
 * five-element argument array. It returns false for every button.
 */
package com.uc.browser.voiceinput;

import android.os.Message;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class GoogleVoiceInstallListener implements ClickInterceptor {
    final VoiceInputController mController;

    GoogleVoiceInstallListener(VoiceInputController controller) {
        mController = controller;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int buttonId) {
        if (CustomDialog.yesButtonId == buttonId) {
            Message msg = new Message();
            msg.what = 1190;
            msg.obj = new Object[] { null, "googlevoice", "0", "", ""};
            mController.mDispatcher.sendMessage(msg);
        }

        return false;
    }
}
