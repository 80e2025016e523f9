package com.uc.browser.mediaplayer;

import java.util.List;

public interface DramaResultListener {
	/**
	 * 剧集信息获取之后的回调方法.
	 * @param series 剧集信息.
	 */
	public void onResults(List series);

	/**
	 * 没有更多剧集信息了.
	 */
	public void onEmpty();
}
