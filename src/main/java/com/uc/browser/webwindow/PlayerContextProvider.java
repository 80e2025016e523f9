/*
 * Hands a media player the message dispatcher and Android context it was built with. getDispatcher
 * and getContext return those fields unchanged.
 */
package com.uc.browser.webwindow;

import android.content.Context;

import com.uc.browser.mediaplayer.MediaContext;
import com.uc.framework.MessageDispatcher;

final class PlayerContextProvider implements MediaContext {
    final WebViewEventHandler controller;
    final MessageDispatcher dispatcher;
    final Context context;

    PlayerContextProvider(WebViewEventHandler controller, MessageDispatcher dispatcher, Context context) {
        this.controller = controller;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final MessageDispatcher getDispatcher() {
        return dispatcher;
    }
    @Override
    public final Context getContext() {
        return context;
    }
}
