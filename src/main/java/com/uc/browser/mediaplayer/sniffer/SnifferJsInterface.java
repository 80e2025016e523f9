/*
 * Page-facing bridge: calls from script are checked against the tokens this object issued, then
 * run later through a Handler.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Handler;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.browser.webwindow.JsInterfaceBase;
import com.uc.util.StringUtils;

/**
 * js交互类
 */
public final class SnifferJsInterface extends JsInterfaceBase {

    JsCommandHandler sniffer;
    private Handler handler;

    public SnifferJsInterface(JsCommandHandler sniffer) {
        this.sniffer = sniffer;
        // The Handler binds to the constructing thread's Looper, so posted commands run on that
        // thread.
        this.handler = new Handler();
    }

    @Override
    @JavascriptInterface
    public final String invoke(String pkgName, String clsName, String method, String args, String callback) {
        // Calls without a known token are dropped; package and class names are ignored and the
        // result is always null.
        if (!StringUtils.isEmpty(callback) && hasToken(callback)) {
            handler.post(new SniffCommandRunnable(this, method, args, callback));
        }

        return null;
    }

}
