package com.uc.browser.module;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;

/**
 * Module 13: the "ext:fl:" page command (1286, the command text) that UrlHandler passes on,
 * which carries the address to open after its prefix.
 */
public final class ModuleHandler extends BaseMessageHandler {
    private static final String PREFIX = "ext:fl:";

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1286 && msg.obj instanceof String) {
            String command = (String) msg.obj;
            String url = command.startsWith(PREFIX) ? command.substring(PREFIX.length()) : null;
            if (url != null && url.length() > 0) {
                LoadUrlParams params = new LoadUrlParams();
                params.url = url;
                sendMessage(1140, 0, 0, params);
            }
        }
    }
}
