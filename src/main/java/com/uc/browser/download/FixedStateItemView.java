package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Row state with fixed icons, label and menu: type 102 tasks get only entry 20032, others the
 * given ids, labelled with strings 448, 449 and 450 for 20030, 20031 and 20032.
 */
abstract class FixedStateItemView extends UnfinishedTaskState {
    private final String mainIcon;
    private final String altIcon;
    private final int[] menuIds;
    private final int labelId;

    FixedStateItemView(Context context, DownloadRecord task, String mainIcon, String altIcon, int[] menuIds, int labelId) {
        super(context, task);
        this.mainIcon = mainIcon;
        this.altIcon = altIcon;
        this.menuIds = menuIds;
        this.labelId = labelId;
        showLoading();
    }

    @Override
    public final void showLoading() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        mainDrawable = resourceProvider.getDrawable(mainIcon);
        altDrawable = resourceProvider.getDrawable(altIcon);
    }

    @Override
    public final MenuData buildMenuData() {
        MenuData menuData = new MenuData();
        menuData.ids = task.getType() == 102 ? new int[]{20032} : menuIds;
        menuData.labels = new String[menuData.ids.length];
        for (int i = 0; i < menuData.ids.length; i++) {
            menuData.labels[i] = ResourceProvider.getString(448 + menuData.ids[i] - 20030);
        }
        return menuData;
    }

    @Override
    protected final String getLabel() {
        return ResourceProvider.getString(labelId);
    }
}
