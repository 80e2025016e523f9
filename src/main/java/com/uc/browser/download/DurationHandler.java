/*
 * Handles duration results for VideoDurationHelper one task at a time, on the thread of the
 * helper's handler. Each message with what 1 clears pending, then stores a valid duration in the
 * waiting table and in the task's video_duration extra. It records a first-time statistic and
 * notifies the listener. Finally it starts the next waiting task or, when none is left, releases
 * the shared MediaPlayer.
 */
package com.uc.browser.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.StatsModel;

final class DurationHandler extends Handler {

	/**
	 * 视频时长获取类
	 */
	final VideoDurationHelper owner;

	DurationHandler(VideoDurationHelper helper) {
		super();
		owner = helper;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.pending = false;
			Intent tmpIntent = (Intent) msg.obj;
			int taskId = tmpIntent.getIntExtra("taskID", -1);
			int duration = tmpIntent.getIntExtra("duration", 0);
			if (taskId != -1 && duration >= 0) {
				DownloadRecord task = owner.taskManager.getTaskById(taskId);
				if (task != null) {
					owner.durations.putInt(taskId + "", duration);
					// 获取下载任务的时长
					String videoDurationStr = task.getExtra("video_duration");
					if (videoDurationStr == null || videoDurationStr.equals("")) {
						// The statistic is recorded only when the task had no stored duration
						// before, and which one is chosen depends on whether the duration is at
						// least 1.
						if (1 <= duration) {
							// 可获取播放时长
							StatsModel.addCustomStats("dvp02");
						} else {
							// 无法获取时长
							StatsModel.addCustomStats("dvp03");
						}
					}
					task.setExtra("video_duration", duration + "");
					if (owner.listener != null) {
						owner.listener.onDurationReady(taskId, duration);
					}
				}
			}
			String key = null;
			// A value of -1 marks a task still waiting; whichever such entry the key iteration
			// meets first is requested next.
			for (String temp : owner.durations.keySet()) {
				if (-1 == (Integer) owner.durations.get(temp)) {
					key = temp;
					break;
				}
			}
			if (null != key) {
				DownloadRecord task = owner.taskManager.getTaskById(Integer
						.valueOf(key));
				try {
					owner.requestDuration(task);
				} catch (Exception e) {
				}
			} else {
				// 最后释放资源
				if (owner.player != null) {
					owner.player.release();
					owner.player = null;
				}
			}
		}
	}
}
