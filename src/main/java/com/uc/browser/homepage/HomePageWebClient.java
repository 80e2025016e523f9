/*
 * Web client for the home page's tabs. It routes URL loads and special "ext:" links to the
 * delegate's openShortcut. When the tab goes idle it deactivates the matching window holder, and a
 * URL request shows a text dialog whose confirmed text goes to the current window. It also
 * forwards block events to the delegate and re-lays out the pager when a progress update has a
 * nonzero total.
 */
package com.uc.browser.homepage;

import com.MelvaLor.webkit.ResultSlot;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.widget.dialog.LongTextDialog;

final class HomePageWebClient extends HomePageWindowTab {
    final HomePageView homePage;

    private HomePageWebClient(HomePageView pageView) {
        this.homePage = pageView;
    }

    /**
     * The byte argument is ignored. This constructor only forwards to the private one.
     */
    HomePageWebClient(HomePageView pageView, byte unused) {
        this(pageView);
    }

    @Override
    public final boolean onCanHandle(String sourceUrl, String url) {
        // The URL handler runs for every URL, before the prefix check decides whether this client
        // consumes it.
        UrlHandler handler = new UrlHandler(null);
        handler.handleUrl(null, url, homePage.context, 1);
        if (url.startsWith("ext:as:") || url.startsWith("ext:es:") || url.startsWith("ext:a:") || url.startsWith("ext:e:")) {
            // Drop the segment after "ext:as:"/"ext:es:" and keep only a market:// link if one follows.
            if (url.startsWith("ext:as:") || url.startsWith("ext:es:")) {
                url = url.substring(0, 5) + url.substring(url.indexOf(":", 7));
                int index = url.indexOf("market://");
                if (index != -1) {
                    url = url.substring(index);
                }
            }
            // "ext:a:" and "ext:e:" links reach openShortcut unchanged, and every ext link is
            // reported as handled.
            homePage.delegate.openShortcut(url);
            return true;
        }
        return false;
    }

    @Override
    public final void onIdle() {
        super.onIdle();
        // The holder is looked up by this tab's index. If no holder has that id, nothing is
        // deactivated.
        HomePageWindowHolder holder = homePage.cardContainer.findItemData(getIndex());
        if (holder != null) {
            holder.deactivate();
        }
    }

    @Override
    public final boolean shouldOverrideUrl(WebWindowApi window, String url) {
        // Every URL load is redirected to the delegate, and the web view's own loading is always
        // overridden.
        homePage.delegate.openShortcut(url);
        return true;
    }

    @Override
    public final void onBlockEvent(ResultSlot slot) {
        homePage.delegate.notifyWebPage(slot);
    }

    @Override
    public final void onProgressUpdated(int newProgress, int segment, int total) {
        new StringBuilder("scrollX=").append(newProgress).append(",scrollY=").append(segment).append(",addViewHeight=").append(total);
        // Only a nonzero third value triggers a pager re-layout.
        if (total != 0) {
            homePage.pager.updateLayout();
        }
    }

    @Override
    public final void onUrlRequested(String action) {
        // The dialog's callback passes the confirmed text to the current window.
        new LongTextDialog(homePage.context, true, action).setListener(new UrlInputCallback(this)).show();
    }
}
