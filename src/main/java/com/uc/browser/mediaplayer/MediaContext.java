package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.framework.MessageDispatcher;

/**
 * 视频播放器的上下文
 */
public interface MediaContext {
    /**
     * 获取Android的Context对象
     */
    Context getContext();

    /**
     * 获取消息转发器。
     */
    MessageDispatcher getDispatcher();
}
