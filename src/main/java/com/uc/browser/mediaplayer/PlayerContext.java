/*
 * Bundles the manager, dispatcher and context given at construction, and exposes the dispatcher
 * and context through MediaContext for VideoPlayerWindow.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import com.uc.framework.MessageDispatcher;

final class PlayerContext implements MediaContext {
    final FlvPlayerManager owner;
    final MessageDispatcher dispatcher;
    final Context context;

    PlayerContext(FlvPlayerManager manager, MessageDispatcher dispatcher, Context context) {
        this.owner = manager;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    // 返回消息分发器实例.
    @Override
    public final MessageDispatcher getDispatcher() {
        return this.dispatcher;
    }

    // 返回上下文实例.
    @Override
    public final Context getContext() {
        return this.context;
    }
};
