/*
 * Forwards each broadcast whose action is action_local_share to SharePanelHandler.sendIntent,
 * which turns it into a send intent and posts it to open the share panel.
 */
package com.uc.browser.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本地分享事件接收器
 * 监听应用内的分享事件并触发分享处理
 */
final class LocalShareReceiver extends BroadcastReceiver {
    
    /** 持有SharePanelHandler的引用 */
    final SharePanelHandler owner;

    /**
     * 构造函数
     */
    LocalShareReceiver(SharePanelHandler owner) {
        super();
        this.owner = owner;
    }

    /**
     * 接收分享广播
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_local_share".equals(intent.getAction())) {
            SharePanelHandler.sendIntent(intent);
        }
    }
}
