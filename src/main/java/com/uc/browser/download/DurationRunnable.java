/*
 * Works out the duration of one downloaded video and reports it through
 * VideoDurationHelper.notifyDuration, which queues the result for DurationHandler. Non-video tasks
 * and tasks without enough downloaded data report -1, and state 1005 reports 0. Otherwise the
 * file, or a decoded partial copy when the task has an encode key, is read with
 * MediaMetadataRetriever, or on older systems with the helper's shared MediaPlayer. Any temporary
 * copy is deleted once it has been read.
 */
package com.uc.browser.download;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.File;

final class DurationRunnable implements Runnable {

	final VideoDurationHelper helper;
	/**
	 * 下载视频任务
	 */
	final DownloadRecord task;

	/**
	 * 构造函数，初始化
	 * 
	 * @param helper
	 * @param task
	 *            下载任务
	 */
	DurationRunnable(VideoDurationHelper helper, DownloadRecord task) {
		super();
		this.helper = helper;
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			if (!VideoDurationHelper.isVideoFormat(this.task)) {
				this.helper.notifyDuration(this.task.getTaskId(), -1);
			} else if (this.task.getState() == 1005) {
				this.helper.notifyDuration(this.task.getTaskId(), 0);
			} else if (this.task.getCurrentSize() > 15360000L // 15M
					&& this.task.getCurrentSize() > 0.09d * this.task.getSize()) { // 已下载超过总大小的9%
				int mediaDuration = 0;
				String filePath = null;
				String tempName = null;
				String suffixName = null;
				File f = null;
				// 解码拷贝的字节数：取该值与总大小9%中的较大者
				int copyBytes = 1536000;
				if (null == this.task.getEncodeKey()
						|| this.task.getEncodeKey().equals("")) {
					filePath = this.task.getTaskPath() + this.task.getTaskName();
				} else { // 读取加密文件,拷贝一份出来
					if (this.task.getTaskName().length() > 0) {
						// The name is split at its last dot, so movie.mp4 gives the temporary copy
						// name movie_.mp4 in the same directory; a name with no dot reports -1.
						int lastPos = this.task.getTaskName().lastIndexOf('.');
						if (lastPos >= 0) {
							tempName = this.task.getTaskName().substring(0,
									lastPos);
							suffixName = this.task.getTaskName().substring(
									lastPos);
						}
					}
					if (tempName == null || suffixName == null) {
						// 文件命名有问题
						this.helper.notifyDuration(this.task.getTaskId(), -1);
						return;
					} else {
						if (!(copyBytes > this.task.getSize() * 0.09d)) {
							copyBytes = (int) (this.task.getSize() * 0.09d);
						}
						filePath = this.task.getTaskPath()
								+ this.task.getTaskName();
						tempName = this.task.getTaskPath() + tempName + "_"
								+ suffixName;
						VideoDurationHelper.copyLimited(new File(filePath),
								new File(tempName), copyBytes, this.task
										.getEncodeKey());
						filePath = tempName;
					}
				}
				// On API level 10 and above, the duration is read in milliseconds from the file's
				// metadata; an empty or missing value counts as 0.
				if (Build.VERSION.SDK_INT >= 10) {
					MediaMetadataRetriever retriever = null;
					try {
						retriever = new MediaMetadataRetriever();
						retriever.setDataSource(filePath);
						String topicPicIndex = retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						retriever.release();
						if (tempName != null) {
							f = new File(tempName);
							if (f.exists()) {
								f.delete();
							}
						}
						if (topicPicIndex != null && !topicPicIndex.equals("")) {
							mediaDuration = Integer.valueOf(topicPicIndex);
						} else {
							mediaDuration = 0;
						}
						this.helper.notifyDuration(this.task.getTaskId(),
								mediaDuration);
					} catch (Exception ex) {
						if (tempName != null) {
							f = new File(tempName);
							if (f.exists()) {
								f.delete();
							}
						}
						mediaDuration = 0;
						this.helper.notifyDuration(this.task.getTaskId(),
								mediaDuration);
						String trace = "getVideoDurationTaskInthread error1"
								+ ex.getMessage();
					}
				} else { // 采用 mediaplayer方案
					try {
						// The player is kept on the helper and reused across tasks;
						// DurationHandler releases it once no task is left waiting.
						if (this.helper.player == null) {
							this.helper.player = new MediaPlayer();
						} else {
							this.helper.player.reset();
						}
						this.helper.player.setDataSource(filePath);
						this.helper.player.prepare();
						// On this path, results go through PlayerPreparedListener or
						// PlayerErrorListener; only a thrown exception reports 0 directly.
						this.helper.player
								.setOnPreparedListener(new PlayerPreparedListener(
										this.helper, this.task.getTaskId()));
						this.helper.player
								.setOnErrorListener(new PlayerErrorListener(
										this.helper, this.task.getTaskId()));
						if (tempName != null) {
							f = new File(tempName);
							if (f.exists()) {
								f.delete();
							}
						}
					} catch (Exception ex) {
						if (tempName != null) {
							f = new File(tempName);
							if (f.exists()) {
								f.delete();
							}
						}
						String trace = "getVideoDurationTaskInthread error2"
								+ ex.getMessage();
						this.helper.notifyDuration(this.task.getTaskId(), 0);
					}
				}
			} else {
				this.helper.notifyDuration(this.task.getTaskId(), -1);
			}
		} catch (Exception ex) {
		}
	}
}
