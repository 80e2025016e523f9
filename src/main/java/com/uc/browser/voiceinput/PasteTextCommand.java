package com.uc.browser.voiceinput;

import android.view.View;

import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 30 (paste). Pastes the clipboard's text into the page's focused field, when the
 * page has one.
 */
final class PasteTextCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        View view = window == null ? null : window.getWebView();
        if (view instanceof WebViewEx && ((WebViewEx) view).getInputController() != null) {
            ((WebViewEx) view).getInputController().pasteFromClipboard();
        }
    }
}
