package com.uc.browser.voiceinput;

import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ResourceProvider;

/**
 * Registered under id 21. Shares the current page: message 1405 opens the share panel with the
 * page's text (strings 1583, 1589 and 1584, then the url), as the page's own share does.
 */
final class ShareCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window == null) {
            return;
        }
        String url = window.getCurrentUrl();
        ShareContentUtil share = ShareContentUtil.obtain();
        share.setContent(ResourceProvider.getString(1583) + ResourceProvider.getString(1589)
                + ResourceProvider.getString(1584) + url);
        share.setMimeType("text/plain");
        share.setUrl(url);
        share.setTitle(window.getWebTitle());
        share.setSummary(window.getWebTitle());
        share.setShareType(1);
        handler.sendMessage(1405, 0, 0, share.buildIntent());
    }
}
