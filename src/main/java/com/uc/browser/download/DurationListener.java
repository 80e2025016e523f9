package com.uc.browser.download;

/**
 * 视频时长回调监听
 * 
 */
public interface DurationListener {
	/**
	 * 时长回调
	 * 
	 * @param taskID
	 *            任务ID
	 * @param duration
	 *            视频时长
	 */
	public void onDurationReady(int taskID, int duration);
}
