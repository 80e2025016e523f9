package com.uc.browser.plugin;

import android.os.Message;

import com.uc.framework.BaseMessageHandler;

import java.util.HashSet;

/**
 * Module 16, the plug-in prompts. Its one sender is the page command "ext:stop_show_plugin_ad"
 * (UrlHandler), which sends 1191 with the ad id after it: the ad of that id is not shown again.
 */
public final class PluginHandler extends BaseMessageHandler {
    private final HashSet<String> mStoppedAds = new HashSet<String>();

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1191 && msg.obj instanceof String) {
            mStoppedAds.add((String) msg.obj);
        }
    }
}
