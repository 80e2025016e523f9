package com.uc.browser.sharesend;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;

/**
 * Module 69: turns the share intents that add-ons hand over into requests for the share server.
 * ShareIntentHandler builds them (1415 maiku, 1416 evernote) and waits for page content (1245).
 */
public final class ShareSendHandler extends BaseMessageHandler {
    private final ShareIntentHandler intentHandler = new ShareIntentHandler(mDispatcher, mWindowMgr);

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1245 || msg.what == 1415 || msg.what == 1416) {
            intentHandler.dispatchShareMessage(msg);
        }
    }
}
