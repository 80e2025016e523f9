package com.uc.browser.mediaplayer;

/*
 * 播放资源来自
 */
public enum StatsSource {
	/*
	 * 网页自带播放器资源
	 */
	WEB_PAGE,

	/*
	 * 媒体播放器资源
	 */
	MEDIA_PLAYER
	
}
