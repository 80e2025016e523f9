/*
 * Handles the banner that FloatViewController posts for message 1504. It records stats on user
 * dismissal and on the banner button. That button enables the float view through the owner and
 * sends message 1500, which makes FloatViewController show FloatDialog. Every action dismisses the
 * banner item.
 */
package com.MelvaLor.desktopwidget;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class FloatDialogListener implements BannerListener {
    final FloatViewController owner;
    final int itemId;

    FloatDialogListener(FloatViewController owner, int itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void onDismissed(boolean byUser) {
        if (byUser) {
            StatsModel.addCustomStats("bl_8");
        }
    }

    @Override
    public final void onAction(BannerManager bannerManager, int itemId, int buttonId) {
        // The item id must match the one the banner was built with, so actions for other items or
        // other buttons only dismiss.
        if (this.itemId == itemId && Banner.BUTTON_ID == buttonId) {
            StatsModel.addCustomStats("bl_9");
            this.owner.enableFloatView();
            MessageDispatcher messageDispatcher = FloatViewController.mDispatcher;
            MessageDispatcher.sendMessage(1500);
        }
        bannerManager.dismiss(itemId, false);
    }
}
