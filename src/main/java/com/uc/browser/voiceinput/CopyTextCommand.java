package com.uc.browser.voiceinput;

import android.view.View;

import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 29 (copy). Copies the page's selected text, as the free menu's copy (40004).
 */
final class CopyTextCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        View view = window == null ? null : window.getWebView();
        if (view instanceof WebViewEx) {
            ((WebViewEx) view).copySelection();
        }
    }
}
