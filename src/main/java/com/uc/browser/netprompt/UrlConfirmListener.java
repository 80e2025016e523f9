package com.uc.browser.netprompt;

import android.os.Message;

import com.uc.uidl.bridge.MessagePackerController;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Yes on the confirm dialog loads the url through the handler's load params (1140); no leaves it.
 */
final class UrlConfirmListener implements ClickInterceptor {
    final UrlHandler owner;
    final String url;

    UrlConfirmListener(UrlHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button) {
        if (button == CustomDialog.yesButtonId) {
            owner.loadParams.url = this.url;
            Message sendMsg = new Message();
            sendMsg.obj = owner.loadParams;
            sendMsg.what = 1140;
            MessagePackerController.getInstance().sendMessageSync(sendMsg);
        }
        return false;
    }
}
