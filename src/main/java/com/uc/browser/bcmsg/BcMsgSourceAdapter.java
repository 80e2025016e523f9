/*
 * Implements the window's data source on top of the static message model and the controller, so
 * the window holds no direct reference to either. Links go out through a synchronous dispatch that
 * opens them in a new window, and notification calls delegate to the controller.
 */
package com.uc.browser.bcmsg;

import com.MelvaLor.model.BcMsgModel;
import com.uc.framework.LoadUrlParams;

import java.util.List;

final class BcMsgSourceAdapter implements BcMsgSource {

    final BcMsgController controller;

    BcMsgSourceAdapter(BcMsgController controller) {
        this.controller = controller;
    }

    @Override
    public final void openLink(String link) {
        LoadUrlParams load = new LoadUrlParams();
        load.url = link;
        load.statType = 31;
        load.openInNewWindow = true;
        controller.mDispatcher.sendSync(1141, 0, 0, load);
    }

    @Override
    public final void postNotification() {
        // Uses the remaining count as the title topic, and "1" so the refreshed notification posts
        // without a ticker.
        controller.postNotification(String.valueOf(BcMsgModel.getMsgCount()),
                 BcMsgModel.getNextMessageTitle(), "1");
    }

    @Override
    public final int getMessageCount() {
        return BcMsgModel.getMsgCount();
    }

    @Override
    public final List getTopMessages() {
        return BcMsgModel.getTopMessage();
    }

    @Override
    public final void cancelNotification() {
        controller.cancelNotification();
    }
}
