package com.uc.browser.voiceinput;

import android.view.View;

import com.MelvaLor.webkit.HitTestResult;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 45 (save the image). Saves the picture under the finger (hit test types 5 and 8
 * are images), as picture mode's save of a file does (1627); without one nothing is saved.
 */
final class SaveImageCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        View view = window == null ? null : window.getWebView();
        if (view instanceof WebView) {
            HitTestResult hit = ((WebView) view).getHitTestResult();
            if (hit.getType() == 5 || hit.getType() == 8) {
                handler.sendMessage(1627, 0, 0, hit.getImageUrl());
            }
        }
    }
}
