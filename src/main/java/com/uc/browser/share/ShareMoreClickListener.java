/*
 * Handles the first option of the share confirmation dialog. It hands the stored target to the
 * owner's dispatchShare at once, with its intent exactly as message 1422 built it, and then closes
 * the owner's dialog.
 */
package com.uc.browser.share;

import android.view.View;

/**
 * 确认对话框第一项点击监听器
 */
final class ShareMoreClickListener implements View.OnClickListener {

    /** 持有SharePanelHandler的引用 */
    final SharePanelHandler owner;
    
    /** 分享目标 */
    final ShareItem target;

    /**
     * 构造函数
     */
    ShareMoreClickListener(SharePanelHandler owner, ShareItem shareTarget) {
        this.owner = owner;
        this.target = shareTarget;
    }

    /**
     * 点击事件处理
     * 分发分享目标并关闭对话框
     */
    @Override
    public final void onClick(View v) {
        owner.dispatchShare(target);
        owner.confirmDialog.dismiss();
    }
}
