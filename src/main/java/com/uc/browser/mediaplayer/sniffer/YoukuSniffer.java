/*
 * Sniffs by queueing a drama request instead of running page script: onVideoSniffed adds a SNIFF
 * task with this object as its callback, and the request's results come back through
 * onRequestStart and onRequestSuccess to the listener.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.browser.mediaplayer.DramaPlayInfo;
import com.uc.browser.mediaplayer.DramaRequestCallback;
import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.browser.mediaplayer.RequestType;
import com.uc.browser.mediaplayer.SnifferSite;
import com.uc.browser.mediaplayer.VideoTaskQueue;
import com.uc.util.StringUtils;

import java.util.List;

public final class YoukuSniffer extends SnifferBase implements DramaRequestCallback {

    /**
     * 触发嗅探操作
     */
    @Override
    public final void onVideoSniffed(String originUrl, String title, int windowId) {
        // 参数不为空
        if (!StringUtils.isEmpty(title)
                && !StringUtils.isEmpty(originUrl)) {
            String msg = "video=>title: " + title + "   url: " + originUrl;
            // Title and url must both be non-empty; windowId is not used.
            DramaPlayInfo playInfo = new DramaPlayInfo();
            playInfo.setTitle(title);
            playInfo.setUrl(originUrl);
            playInfo.setPlayPoint(this);
            playInfo.setRequestType(RequestType.SNIFF);
            VideoTaskQueue.getInstance().addTask(playInfo);
            PlayerStats.recordSnifferBegin(SnifferSite.Youku);
        }
    }

    /**
     * 注册js交互类
     */
    @Override
    public final void registerBridge() {
        // youku 不需要注册交互类
    }

    /**
     * Results are forwarded only when a listener is set, the url and name are non-empty and the
     * list has items; the source name is passed through.
     */
    @Override
    public final void onRequestSuccess(String vardramaurl, String varname, List playInfo, String srcName) {
        if (listener != null) {
            if (!StringUtils.isEmpty(vardramaurl)
                    && !StringUtils.isEmpty(varname)
                    && null != playInfo
                    && !playInfo.isEmpty()) {
                listener.onSniffSuccess(vardramaurl, playInfo, srcName);
                PlayerStats.recordSnifferSuccess(SnifferSite.Youku);
            }
        }
    }

    @Override
    public final void onRequestStart() {
        // Calls the listener's reset when a request starts.
        if (listener != null) {
            listener.reset();
        }
    }

}
