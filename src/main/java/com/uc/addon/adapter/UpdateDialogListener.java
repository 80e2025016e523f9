/*
 * Button handler for the addon update dialog. The yes button records a stat and, when the update
 * info has a URL, queues a download on the addon manager's SDK download server. The no button
 * records a stat and runs the pending action.
 */
package com.uc.addon.adapter;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.browser.addon.mgr.AddonUpdateInfo;
import com.uc.browser.addon.recommend.AutoDownloadManager;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UpdateDialogListener implements ClickInterceptor {
	final AddonUpdateChecker owner;
	final AddonUpdateInfo updateInfo;
	final Runnable onContinue;
	
	UpdateDialogListener(AddonUpdateChecker owner, AddonUpdateInfo info, Runnable onContinu) {
		this.owner = owner;
		this.updateInfo = info;
		this.onContinue = onContinu;
	}
	
	@Override
	public final boolean handleClick(CustomDialog dialog, int widgetId) {
		if (CustomDialog.yesButtonId == widgetId) {
			StatsModel.addAddonMgrStat(this.updateInfo.addonId, "c17"); // 更新扩展包
			DownloadTask downloadTask = new DownloadTask();
			// With an empty URL the stat is still recorded, but no download task is created.
			if (StringUtils.isNotEmpty(this.updateInfo.url)) {
				downloadTask.url = AutoDownloadManager.extractUrl(this.updateInfo.url);
				downloadTask.fileSize = this.updateInfo.bytes;
				owner.manager.getSdk().getDownloadServer().createTask(downloadTask);
			}
		} else if (CustomDialog.noButtonId == widgetId) {
			StatsModel.addAddonMgrStat(this.updateInfo.addonId, "c16"); // 保持现状，继续执行
			this.onContinue.run();
		}
		// Returns false for every widget id. The yes branch never runs onContinue itself.
		return false;
	}

}
