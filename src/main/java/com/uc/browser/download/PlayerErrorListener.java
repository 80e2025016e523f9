/*
 * Reports a duration for a task when the shared MediaPlayer fails: the player's duration if it is
 * positive, otherwise 0. Returning false leaves the error unhandled, so the player goes on to its
 * completion listener, if one is set.
 */
package com.uc.browser.download;

import android.media.MediaPlayer;

/**
 * 视频播放出错回调
 * 
 */
public final class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {

	/**
	 * 预处理类对象
	 */
	final  VideoDurationHelper helper;
	/**
	 * 任务ID
	 */
	private int taskId;
	/**
	 * 构造函数，初始化
	 */
	public PlayerErrorListener(VideoDurationHelper downloadPreHelper,int taskId){
		super();
		this.helper = downloadPreHelper;
		this.taskId = taskId;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		int mediaDuratioin = (mp != null && mp.getDuration() > 0) ? mp.getDuration() : 0;
		this.helper.notifyDuration(taskId,mediaDuratioin);
		return false;
	}

}
