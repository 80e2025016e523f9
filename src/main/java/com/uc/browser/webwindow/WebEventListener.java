package com.uc.browser.webwindow;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.traffic.TrafficCounters;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener used to receive notifications of Web event.
 */
public final class WebEventListener implements com.MelvaLor.webkit.WebCallbackListener {

    @Override
    public final void onEvent() {
        // onEvent and onUrlChange share event type 12. Only the TaggedValue payload tells them
        // apart.
        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_12, new TaggedValue());
        EventDispatcher.getInstance().dispatch(event);
    }

    @Override
    public final void onUrlChange(String newUrl) {
        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_12, new TaggedValue((byte) 4, newUrl));
        EventDispatcher.getInstance().dispatch(event);
    }

    @Override
    public final void onLoadProgress(com.MelvaLor.webkit.LoadRecord aTotal, long downLoadVolumes) {
        TrafficCounters.getInstance().addTraffic(aTotal, downLoadVolumes);
    }

    /**
     * Forwards DNS statistics to the stats model.
     */
    @Override
    public final void onHttpAuthError(String userName, String agent, int port) {
        StatsModel.addDnsStats(userName, agent, port);;
    }

    /**
     * Dispatches the web view keyed by the given string.
     */
    @Override
    public final void onPageEvent(WebView pWebView, String needCache) {
        // A null view or a null or empty key dispatches nothing, because the key becomes the map's
        // only entry.
        if (pWebView == null || TextUtils.isEmpty(needCache)) {
            return;
        }
        // A one-entry map from the given string to the view, e.g. {"abc" -> view}.
        Map notice = new HashMap();
        notice.put(needCache, pWebView);
        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_43, notice);
        EventDispatcher.getInstance().dispatch(event);
    }
}
