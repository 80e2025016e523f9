/*
 * Handles the second option of the share confirmation dialog. It posts message 1423 with the
 * target, and SharePanelHandler's handler for that message sets source_type to 2, blanks the url
 * and page_url extras and then dispatches the share.
 */
package com.uc.browser.share;

import android.os.Message;
import android.view.View;

import com.uc.framework.MessageDispatcher;

/**
 * 直接分享点击监听器
 * 用于确认对话框的第二项点击处理
 */
final class ShareDirectClickListener implements View.OnClickListener {

    /** 持有SharePanelHandler的引用 */
    final SharePanelHandler owner;
    
    /** 分享目标 */
    final ShareItem target;

    /**
     * 构造函数
     */
    ShareDirectClickListener(SharePanelHandler owner, ShareItem shareTarget) {
        this.owner = owner;
        this.target = shareTarget;
    }

    /**
     * 点击事件处理
     * 跳过拦截直接分享，并关闭对话框
     */
    @Override
    public final void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = 1423;
        msg.obj = target;
        MessageDispatcher dispatcher = SharePanelHandler.mDispatcher;
        dispatcher.sendMessage(msg);
        // The dialog closes right after posting, before message 1423 is handled.
        owner.confirmDialog.dismiss();
    }
}
