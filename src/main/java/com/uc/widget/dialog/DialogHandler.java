package com.uc.widget.dialog;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;

/**
 * Module 37: takes the requests that the dialog and popup widgets send to the app. The clipboard
 * popup's manage request (1094) opens the clipboard management window (1095).
 */
public final class DialogHandler extends BaseMessageHandler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1094) {
            sendMessage(1095);
        }
    }
}
