/*
 * Turns notification button broadcasts into RemoteDownloadService calls, reading a task id and a
 * button id from the intent extras and dispatching on the button id.
 */
package com.uc.browser.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationActionReceiver extends BroadcastReceiver {
	final RemoteDownloadService service;

	NotificationActionReceiver(RemoteDownloadService downloadService) {
		service = downloadService;
	}

	/**
	 * The byte argument is ignored.
	 */
	NotificationActionReceiver(RemoteDownloadService downloadService, byte b) {
		this(downloadService);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		// Absent extras default to -1; a missing button id falls to the default case and is
		// ignored, while a missing task id is passed on as -1.
		int taskId = intent.getIntExtra("download_notification_task_key_id", -1);
		int buttonId = intent.getIntExtra("download_notification_controlbutton_key_id", -1);
		// 1002, 1003 and 1033 return after their own calls. 1032 and 1034 go on to openMainActivity
		// with the intent. Any other button is ignored.
		switch (buttonId) {
			case 1002:
				service.removePendingTask(taskId);
				service.notifyTaskUpdate(taskId, false);
				return;

			case 1003:
				service.removeTask(taskId);
				return;

			case 1032:
				service.notificationHelper.cancelNotification(taskId);
				break;

			case 1033:
				service.notifyTaskUpdate(taskId, false);
				return;

			case 1034:
				break;

			default:
				return;
		}
		service.openMainActivity(taskId, intent);
	}
}
