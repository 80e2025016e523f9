/*
 * Connects app-wide events to an AutoDownloadManager created with this handler, which also becomes
 * the manager RecommendController reaches through getInstance. Synchronous messages all return
 * null and asynchronous ones go to the base class, so only notify does any work.
 */
package com.uc.browser.addon.recommend;

import android.os.Message;

import com.uc.browser.webwindow.TaggedValue;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;

public final class RecommendMessageHandler extends BaseMessageHandler {

    /**
     * Built during field initialization, so it gets the inherited context as it stands at that
     * moment.
     */
    private AutoDownloadManager autoDownloader = new AutoDownloadManager(mContext);

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1551) {
        }

        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    public final void notify(AppEvent ae) {
        // Startup only schedules a check 5 s later. State changes are forwarded only when they
        // carry a TaggedValue.
        if (ae.type == EventDispatcher.EVENT_STARTUP) {
            this.autoDownloader.scheduleCheck();
        } else if (ae.type == EventDispatcher.EVENT_STATE_CHANGED && ae.data instanceof TaggedValue) {
            TaggedValue message = (TaggedValue) ae.data;
            this.autoDownloader.onMessage(message);
        }
    }
}
