/*
 * Wraps each result string, null included, in an EVENT_TYPE_39 AppEvent and dispatches it through
 * the shared EventDispatcher instance.
 */
package com.uc.browser.webwindow;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;

/**
 * Dispatches the received string as an application event.
 */
public final class MessageListener implements com.MelvaLor.webkit.ResultCallback {

    @Override
    public final void onResult(String result) {
        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_39);
        event.data = result;
        EventDispatcher.getInstance().dispatch(event);
    }

}
