package com.uc.browser.voiceinput;

import android.view.View;

import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 27 (select all). Selects the whole page, as the free menu's select all (40007).
 */
final class SelectAllCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        View view = window == null ? null : window.getWebView();
        if (view instanceof WebViewEx) {
            ((WebViewEx) view).selectAll();
        }
    }
}
