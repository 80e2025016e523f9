/*
 * Gets the durations of downloaded videos one at a time and checks downloads against a
 * duration-based limit. prefetchDuration queues a task as -1 in the durations table and starts
 * work only when nothing is pending. requestDuration posts a DurationRunnable, results return as
 * messages through notifyDuration, and DurationHandler stores each one and starts the next waiting
 * task. The handler is created in the constructor, so all of this runs on the thread that built
 * the helper.
 */
package com.uc.browser.download;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.util.FileTypeHelper;
import com.uc.util.NativeDataDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 视频时长获取者
 * 
 */
public final class VideoDurationHelper {
	private final String tag = "VideoDownloadTaskPreviewHelper";

	/**
	 * 下载管理服务对象
	 */
	DownloadWindow taskManager = null;
	/**
	 * 视频时长监听器
	 */
	DurationListener listener = null;
	/**
	 * 播放器
	 */
	MediaPlayer player = null;
	/**
	 * 是否处理中
	 */
	boolean pending = false;
	/**
	 * 视频任务下载时长存储
	 */
	Bundle durations = new Bundle();
	/**
	 * 异步通知handler
	 */
	private Handler handler = null;

	/**
	 * 构造函数，初始化
	 * 
	 * @param taskManager
	 *            下载服务
	 */
	public VideoDurationHelper(DownloadWindow taskManager) {
		super();
		this.taskManager = taskManager;
		if (this.handler == null) {
			this.handler = new DurationHandler(this);
		}
	}

	/**
	 * 判断任务下载类型:普通|视频
	 * 
	 * @param downloadTask
	 * @return true 视频 false 普通
	 */
	public static boolean isVideoFormat(DownloadRecord downloadTask) {
		// A task counts as video only when FileTypeHelper returns 2 for its name.
		if (FileTypeHelper.getFileType(downloadTask.getTaskName()).byteValue() == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断视频播放时长是否超限
	 * 
	 * @param task
	 * @return
	 */
	public static boolean isOverLimit(DownloadRecord task) {
		// Non-video tasks, tasks in state 1005 and tasks with no stored duration are never over
		// the limit.
		if (!isVideoFormat(task) || task.getState() == 1005)
			return false;
		// Example: a stored duration of 360000 allows half the file, so with 60 of 100 bytes
		// downloaded, 0.6 exceeds 0.5 and the task is over the limit. Durations of 180000 or less
		// never are.
		int videoDuration = -1; // 视频时长不自带或者未加载完视频，时长-1
		String videoDurationStr = task.getExtra("video_duration");
		if (videoDurationStr != null && !videoDurationStr.equals("")) {
			videoDuration = Integer.valueOf(videoDurationStr);
		}
		// 已下载比例超过时长限制对应的比例则返回true
		if (videoDuration > 180000
				&& task.getSize() > 0
				&& (float) task.getCurrentSize() / task.getSize() > (float) 180000
						/ videoDuration)
			return true;

		return false;
	}

	/**
	 * 设置视频时长监听器
	 * 
	 * @param listener
	 */
	public final void setListener(DurationListener listener) {
		this.listener = listener;
	}

	/**
	 * 请求视频时长
	 * 
	 * @param downloadTask
	 */
	public final void requestDuration(DownloadRecord downloadTask) {
		// Set before posting, so prefetchDuration starts no second request until DurationHandler
		// clears the flag.
		this.pending = true;
		this.handler.post(new DurationRunnable(this, downloadTask));
	}

	/**
	 * 异步监听器回调视频时长
	 * 
	 * @param taskID
	 *            任务ID
	 * @param duration
	 *            时长
	 */
	final void notifyDuration(int taskID, int duration) {
		// Each result travels as a message with what 1, carrying an Intent with taskID and
		// duration extras, so DurationHandler handles results in order on the handler's thread.
		Intent intent = new Intent();
		intent.putExtra("duration", duration); // 时长
		intent.putExtra("taskID", taskID); // 任务ID
		Message msg = this.handler.obtainMessage();
		msg.what = 1;
		msg.obj = intent;
		this.handler.sendMessage(msg);
	}

	/**
	 * 解码并拷贝源文件开头的一部分
	 * 
	 * @param sourceFile
	 *            源文件对象
	 * @param targetFile
	 *            目标文件对象
	 * @param size
	 *            最多拷贝的字节数
	 * @param key
	 *            解码密钥
	 */
	static void copyLimited(File sourceFile, File targetFile, long size,
			String key) {
		// Nothing is written when the source is missing or unreadable; an existing target is
		// replaced.
		if (sourceFile.exists() && sourceFile.isFile()
				&& sourceFile.canRead()) {
			if (targetFile.exists()) {
				targetFile.delete();
			}
			try {
				FileInputStream fis = new FileInputStream(sourceFile);
				FileOutputStream fos = new FileOutputStream(targetFile);
				byte[] byteArray = new byte[2048];
				int length;
				byte[] destBytes = null;
				// Each read of up to 2048 bytes is decoded, and at most the remaining size is
				// written: a limit of 5000 writes 2048, 2048, then 904 bytes. Copying stops early
				// when decoding returns null or a different length.
				while ((length = fis.read(byteArray)) > 0 && size > 0) {
					if (length > 0) {
						destBytes = NativeDataDecoder.decodeBytes(key,
								byteArray, length);
						if (destBytes == null || destBytes.length != length) {
							break;
						}
						// 剩余拷贝大小不小于本次读取长度则整块写入，否则只写剩余部分
						if (size >= length) {
							fos.write(destBytes, 0, length);
							size -= length;
						} else {
							fos.write(destBytes, 0, (int) (size));
							size -= size;
						}
					}
				}
				fos.flush();
				fis.close();
				fos.close();
			} catch (Exception e) {
				String trace = "copyFile" + e.getMessage();
			}
		}
	}

	/**
	 * 预读取视频时长
	 * 
	 * @param task
	 */
	public final void prefetchDuration(DownloadRecord task) {
		if (task != null && task != null && task.getState() != 1005
				&& isVideoFormat(task)) {
			int videoDuration = -1; // 视频时长不自带或者未加载完视频，时长-1
			// Queues only tasks with at least 15360000 bytes and at least 9% downloaded, no stored
			// duration and no existing entry; a repeat call for the same task adds nothing.
			if (task.getCurrentSize() >= 15360000L // 15M
					&& task.getCurrentSize() >= 0.09d * task.getSize()) { // 已下载不少于总大小的9%
				String videoDurationStr = task.getExtra("video_duration");
				if (videoDurationStr != null && !videoDurationStr.equals("")) {
					videoDuration = Integer.valueOf(videoDurationStr);
				}
				if (videoDuration < 0 // 未获取
						&& !this.durations.containsKey(task.getTaskId() + "")) { // 未在等待列表中
					this.durations.putInt(task.getTaskId() + "", -1);
					if (!this.pending) {
						try {
							this.requestDuration(task);
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
}
