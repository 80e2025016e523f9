/*
 * Item state for a failed task: it shows the error progress bar with a download icon, builds a
 * menu whose actions depend on task type, and uses a fixed resource string as its label.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ErrorItemView extends UnfinishedTaskState {
    public ErrorItemView(Context context, DownloadRecord task2) {
        super(context, task2);
        refreshIcons();
    }

    private void refreshIcons() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        mainDrawable = resourceProvider.getDrawable("dl_progressbar_error.png");
        altDrawable = resourceProvider.getDrawable("icon_download.png");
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
        // Type 102 tasks get only action 20032; all other tasks get 20030, 20031 and 20032, with
        // labels in the same order.
        if (task.getType() == 102) {
            iArr = new int[]{20032};
            strArr = new String[]{ResourceProvider.getString(450)};
        } else {
            iArr = new int[]{20030, 20031, 20032};
            strArr = new String[]{ResourceProvider.getString(448), ResourceProvider.getString(449), ResourceProvider.getString(450)};
        }
        MenuData menuItemsData = new MenuData();
        menuItemsData.ids = iArr;
        menuItemsData.labels = strArr;
        return menuItemsData;
    }

    @Override
    protected final String getLabel() {
        ThemeManager.getInstance().getResourceProvider();
        // The label ignores the task and its progress entirely.
        return ResourceProvider.getString(421);
    }
}
