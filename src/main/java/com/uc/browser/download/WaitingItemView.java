package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Row state of a task in state 1004 for UnfinishedTaskView.
 */
public final class WaitingItemView extends DownloadItemView2 {
    public WaitingItemView(Context context, DownloadTask2 task) {
        super(context, task);
        refreshIcons();
    }

    private void refreshIcons() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        mainDrawable = resourceProvider.getDrawable("dl_progressbar_pause.png");
        altDrawable = resourceProvider.getDrawable("icon_pause.png");
    }

    @Override
    public final void showLoading() {
        refreshIcons();
    }

    @Override
    public final MenuData buildMenuData() {
        int[] ids;
        String[] labels;
        if (task.getType() == 102) {
            ids = new int[]{20032};
            labels = new String[]{ResourceProvider.getString(450)};
        } else {
            ids = new int[]{20031, 20032};
            labels = new String[]{ResourceProvider.getString(449), ResourceProvider.getString(450)};
        }
        MenuData menuData = new MenuData();
        menuData.ids = ids;
        menuData.labels = labels;
        return menuData;
    }

    @Override
    protected final String getLabel() {
        return ResourceProvider.getString(419);
    }
}
