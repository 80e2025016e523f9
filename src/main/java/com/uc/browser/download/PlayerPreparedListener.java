/*
 * Reports the prepared player's duration for one task through VideoDurationHelper.notifyDuration,
 * sending 0 when the player is null or gives no positive duration.
 */
package com.uc.browser.download;

import android.media.MediaPlayer;

/**
 * 播放器准备完成回调
 * 
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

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
	public PlayerPreparedListener(VideoDurationHelper helper,int taskId){
		super();
		this.helper = helper;
		this.taskId = taskId;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		int mediaDuratioin = (mp != null && mp.getDuration() > 0) ? mp.getDuration() : 0;
		this.helper.notifyDuration(taskId, mediaDuratioin);
	}

}
