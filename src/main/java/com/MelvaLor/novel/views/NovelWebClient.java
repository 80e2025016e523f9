/*
 * Turns web window events into overlay states on the owning NovelWebPanel. A page start asks for
 * the loading overlay and an error asks for the error overlay. A state change asks to hide the
 * overlay, which the panel ignores after a failure. shouldOverrideUrl, resolveResource and
 * onCanHandle skip super, and every other override calls its super first.
 */
package com.MelvaLor.novel.views;

import android.graphics.Bitmap;

import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

/**
 * Web client to hold the web events
 */
final class NovelWebClient extends WebWindowListener {

    NovelWebClient(NovelWebPanel webPanel) {
        super();
        owner = webPanel;
    }

    @Override
    public boolean shouldOverrideUrl(WebWindowApi view, String url) {
        // Every navigation is loaded in this view and reports true, whatever the URL.
        view.loadUrl(url);
        return true;
    }
    
    @Override
    public String resolveResource(String id, String category, String[] effects) {
        // Both id checks do nothing, so an empty string is returned for every id.
        if("shell.novelShowSearchPage".equals(id)){
        } else if ("shell.novelAddToBookshelf".equals(id)) {
        }
        return "";
    }

    @Override
    public boolean onCanHandle(String url, String category) {
        String logMessage = "Morgan_handleExtProtocolMessage() url-ext: " + url + ", " + category;
        // Declines every external URL by returning false.
        return false;
    }

    @Override
    public void onPageStarted(WebWindowApi view, String url, Bitmap favicon) {
        // super runs before the overlay update, so the base handling of the event comes first.
        super.onPageStarted(view, url, favicon);
        String logMessage = "Morgan_onPageStarted() url: " + url;
        // show the loading overlay
        owner.updateLoadingView(11);
    }

    @Override
    public void onPageFinished2(WebWindowApi view, String url) {
        super.onPageFinished2(view, url);
        String logMessage = "Morgan_onPageFinished() url: " + url;
    }

    @Override
    public void onReceivedError(WebWindowApi view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String logMessage = "Morgan_onReceivedError() errorCode-description: " + description + ", " + description;
        // show the error overlay with the refresh button
        owner.updateLoadingView(12);
    }

    @Override
    public void onPageLoadingChanged(WebWindowApi view, String url, boolean isFinish) {
        super.onPageLoadingChanged(view, url, isFinish);
        String logMessage = "Morgan_onPrereadFinished() url: " + url;
    }

    @Override
    public void onIconReceived(WebWindowApi view, String icon) {
        super.onIconReceived(view, icon);
        String logMessage = "Morgan_onPrereadPageOpened() url: " + icon;
    }

    @Override
    public void onStateChanged(boolean success, String url) {
        super.onStateChanged(success, url);
        String logMessage = "Morgan_onFirstLayoutFinished() url: " + url;
        
        // hide the overlay unless loading failed
        owner.updateLoadingView(13);
    }
    
    /**
     * the panel that owns this client
     */
    final NovelWebPanel owner;
}
