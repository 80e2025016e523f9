/*
 * Common base for site sniffers: callback sends requests to the host and listener receives
 * results. Both stay null until their setters run.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.framework.MessageDispatcher;

public abstract class SnifferBase {

    protected MessageDispatcher callback;
    protected SniffListener listener;

    /**
     * 嗅探结果时存在，回调使用
     */
    public final void setCallback(MessageDispatcher callback) {
        this.callback = callback;
    }

    /**
     * 注册监听器
     */
    public final void setListener(SniffListener listener) {
        this.listener = listener;
    }

    public abstract void onVideoSniffed(String originUrl, String title, int windowID);

    /**
     * 注册桥接类对象
     */
    public abstract void registerBridge();


}
