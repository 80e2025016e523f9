/*
 * Web window listener for the download view: intercepted URLs become the task source's filter
 * text, and URLs offered for handling go to a UrlHandler with the view's context.
 */
package com.uc.browser.download;

import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

final class DownloadWebCallback extends WebWindowListener {
    final DownloadView owner;

    DownloadWebCallback(DownloadView dv) {
        owner = dv;
    }

    @Override
    public final boolean shouldOverrideUrl(WebWindowApi webWindowApi, String str) {
        if (owner.taskSource != null) {
            owner.taskSource.setFilterText(str);
        }
        // Always claims the URL, even when there is no task source to receive it.
        return true;
    }

    @Override
    public final boolean onCanHandle(String str, String str2) {
        new UrlHandler(null).handleUrl(null, str2, owner.getContext(), 1);
        return false;
    }
}
