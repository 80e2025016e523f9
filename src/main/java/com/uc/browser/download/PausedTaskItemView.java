/*
 * List item for a paused download, built on UnfinishedTaskState. It supplies pause icons, which
 * are reloaded whenever showLoading is called, a label from string resource 420, and a context
 * menu whose entries depend on the task type.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 暂停任务列表项
 */
public final class PausedTaskItemView extends UnfinishedTaskState {

	public PausedTaskItemView(Context context, DownloadRecord task) {
		super(context, task);
		loadIcons();
	}

	private void loadIcons() {
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		altDrawable = provider.getDrawable("icon_pause.png");
		mainDrawable = provider.getDrawable("dl_progressbar_pause.png");
	}

	@Override
	public final void showLoading() {
		loadIcons();
	}

	@Override
	protected final String getLabel() {
		ThemeManager.getInstance().getResourceProvider();
		return ResourceProvider.getString(420);
	}

	@Override
	public final MenuData buildMenuData() {
		int[] menuItems;
		String[] menuTexts;

		ThemeManager.getInstance().getResourceProvider();
		// Type 102 tasks get only item 20032; any other type gets 20030, 20031 and 20032, with
		// labels from string resources 448 to 450 in matching order.
		if (task.getType() == 102) {
			menuItems = new int[] { 20032 };
			menuTexts = new String[] { ResourceProvider
					.getString(450) };
		} else {
			menuItems = new int[] { 20030, 20031, 20032 };
			menuTexts = new String[] { 
					ResourceProvider.getString(448),
					ResourceProvider.getString(449),
					ResourceProvider.getString(450) };
		}

		MenuData menuItemsData = new MenuData();
		menuItemsData.ids = menuItems;
		menuItemsData.labels = menuTexts;
		return menuItemsData;
	}
}
