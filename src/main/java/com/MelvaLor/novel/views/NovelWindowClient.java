/*
 * Listens to the web window on behalf of NovelWebWindow. Page start, error and first-layout
 * callbacks move the loading overlay through states 11, 12 and 13, and "shell." messages from the
 * page become controller requests or go to the window's own handlers. The listener keeps no state
 * of its own and works through the window's novelData, loadFailed, reloadPending and handler.
 */
package com.MelvaLor.novel.views;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

final class NovelWindowClient extends WebWindowListener {
    final NovelWebWindow window;

    NovelWindowClient(final NovelWebWindow window) {
        super();
        this.window = window;
    }

    @Override
    public final boolean shouldOverrideUrl(WebWindowApi webWindow, final String url) {
        return false;
    }

    // Dispatches the "shell." messages sent by the page.
    @Override
    public final String resolveResource(final String command, final String target, final String[] args) {
        // Every message, known or not, first stores its arguments in novelData.jsArgs, which
        // travels with the requestData call below.
        this.window.novelData.jsArgs = args;
        int requestCode;
        // Known commands map to request codes 1 to 5 and 7; the bookshelf, catalog and
        // reading-window messages also report a stats key.
        if ("shell.novelShowSearchPage".equals(command)) {
            requestCode = 1;
        } else if ("shell.novelAddToBookshelf".equals(command)) {
            requestCode = 2;
            reportStats(args);
        } else if ("shell.novelGetStatus".equals(command)) {
            requestCode = 3;
        } else if ("shell.novelOpenBookshelfWindow".equals(command)) {
            requestCode = 4;
        } else if ("shell.novelHandleCatalog".equals(command)) {
            requestCode = 5;
            reportStats(args);
        } else {
            // Downloads are handled inside the window and answer with an empty string without
            // calling requestData.
            if ("shell.novelDownloadBook".equals(command)) {
                this.window.onDownloadBook(command, args);
                reportStats(args);
                return "";
            }
            // Any other command goes to onShellCommand, which answers with an empty string.
            if (!"shell.novelOpenReadingWindow".equals(command)) {
                return this.window.onShellCommand(command, args);
            }
            requestCode = 7;
            reportStats(args);
        }
        // The controller's answer goes back to the page only when it is a String; anything else,
        // null included, becomes an empty string.
        Object result = this.window.requestData(requestCode, this.window.novelData);
        if (result instanceof String) {
            return result.toString();
        }
        return "";
    }

    // The last argument, when it starts with "ksb_", is a stats key.
    private static void reportStats(final String[] args) {
        // For args {"12", "ksb_add"} it records ksb_add; an empty array, or a last argument
        // without the prefix, records nothing.
        if (args != null && args.length > 0) {
            final String statsKey = args[args.length - 1];
            if (!TextUtils.isEmpty(statsKey) && statsKey.startsWith("ksb_")) {
                StatsModel.addCustomStats(statsKey);
            }
        }
    }

    @Override
    public final boolean onCanHandle(final String str, final String str2) {
        final String logStr = "Mbrown_handleExtProtocolMessage() url-ext: " + str + ", " + str2;
        return false;
    }

    @Override
    public final void onPageStarted(final WebWindowApi webWindowApi, final String url, final Bitmap bitmap) {
        super.onPageStarted(webWindowApi, url, bitmap);
        final String logStr = "Mbrown_onPageStarted() url: " + url;
        // After an error the overlay keeps showing the refresh button instead of switching back to
        // loading.
        if (!this.window.loadFailed) {
            this.window.showLoadingState(11);
        }
    }

    @Override
    public final void onPageFinished2(final WebWindowApi webWindowApi, final String url) {
        super.onPageFinished2(webWindowApi, url);
        final String logStr = "Mbrown_onPageFinished() url: " + url;
    }

    @Override
    public final void onReceivedError(final WebWindowApi webWindowApi, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webWindowApi, errorCode, description, failingUrl);
        final String logStr = "Mbrown_onReceivedError() errorCode-description: " + description + ", " + description;
        // Any error switches to state 12, which sets loadFailed.
        this.window.showLoadingState(12);
    }

    @Override
    public final void onPageLoadingChanged(final WebWindowApi webWindowApi, final String url, final boolean b) {
        super.onPageLoadingChanged(webWindowApi, url, b);
        final String logStr = "Mbrown_onPrereadFinished() url: " + url;
    }

    @Override
    public final void onIconReceived(final WebWindowApi webWindowApi, final String url) {
        super.onIconReceived(webWindowApi, url);
        final String logStr = "Mbrown_onPrereadPageOpened() url: " + url;
    }

    @Override
    public final void onStateChanged(final boolean b, final String url) {
        super.onStateChanged(b, url);
        final String logStr = "Mbrown_onFirstLayoutFinished() url: " + url;
        // After a refresh the overlay is hidden by DelayedLayoutTask 500 ms later instead of at
        // once. reloadPending is cleared in both cases, so only the first layout after a refresh
        // is delayed.
        if (this.window.reloadPending) {
            this.window.handler.postDelayed(new DelayedLayoutTask(this), 500L);
        } else {
            this.window.showLoadingState(13);
        }
        this.window.reloadPending = false;
    }
}
