package com.uc.browser.view;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;

/**
 * Module 67: the hand-over of a scanned URL (1611, synchronous) and of a shared page URL (1612)
 * to the pp connection add-on. No such add-on ships with the browser, so a scanned URL is left to
 * the browser (the reply false lets BrowserController load it) and a shared URL is dropped.
 */
public final class ViewHandler extends BaseMessageHandler {
    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1611) {
            return Boolean.FALSE;
        }
        return null;
    }
}
