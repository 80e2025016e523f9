/*
 * Sends every link the message web view tries to load to the window's data source, and returns
 * true so the web view never navigates itself. With no data source the link is dropped.
 */
package com.uc.browser.bcmsg;

import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

final class BcMsgLinkHandler extends WebWindowListener {

    final BcMsgWindow window;

    private BcMsgLinkHandler(BcMsgWindow bcMsgWindow) {
        window = bcMsgWindow;
    }

    BcMsgLinkHandler(BcMsgWindow bcMsgWindow, byte byte0) {
        this(bcMsgWindow);
    }

    @Override
    public final boolean shouldOverrideUrl(WebWindowApi windowapi, String s) {
        if (window.dataSource != null) {
            window.dataSource.openLink(s);
        }
        return true;
    }
}
