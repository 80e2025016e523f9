/*
 * Item state for a task that is downloading: it loads the downloading progress bar and pause icon,
 * offers menu actions by task type, and labels the item with the current transfer speed.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.text.DecimalFormat;

public final class DownloadingItemView extends UnfinishedTaskState {
    public DownloadingItemView(Context context, DownloadRecord task2) {
        super(context, task2);
        refreshIcons();
    }

    private void refreshIcons() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        // Called again from showLoading, so the drawables follow the current theme's resources.
        mainDrawable = resourceProvider.getDrawable("dl_progressbar_downloading.png");
        altDrawable = resourceProvider.getDrawable("icon_pause.png");
    }

    @Override
    public final void showLoading() {
        refreshIcons();
    }

    @Override
    public final MenuData buildMenuData() {
        int[] iArr;
        String[] strArr;
        ThemeManager.getInstance().getResourceProvider();
        // Type 102 tasks get only action 20032; all others get 20031 and 20032, with labels in the
        // same order.
        if (task.getType() == 102) {
            iArr = new int[]{20032};
            strArr = new String[]{ResourceProvider.getString(450)};
        } else {
            iArr = new int[]{20031, 20032};
            strArr = new String[]{ResourceProvider.getString(449), ResourceProvider.getString(450)};
        }
        MenuData menuItemsData = new MenuData();
        menuItemsData.ids = iArr;
        menuItemsData.labels = strArr;
        return menuItemsData;
    }

    @Override
    protected final String getLabel() {
        double speed;
        String str;
        if (task == null) {
            return "";
        }
        double bytesPerSecond = task.getSpeed();
        // Below 1,000,000 bytes per second the speed is shown in K/s, else in M/s: 512000 gives
        // 500.0K/s, 2097152 gives 2.0M/s, and 999999 still shows 976.6K/s.
        if (bytesPerSecond < 1000000.0d) {
            speed = bytesPerSecond / 1024.0d;
            str = "K/s";
        } else {
            str = "M/s";
            speed = (bytesPerSecond / 1024.0d) / 1024.0d;
        }
        return new DecimalFormat("0.0").format(speed) + str;
    }
}
