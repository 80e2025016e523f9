package com.uc.browser.mediaplayer;

public interface DramaListListener {
	/**
	 * 剧集列表更改的回调方法.<br>
	 * See {@link DramaSeries}.
	 */
	public void onDramaListChanged(DramaSeries series);

	/**
	 * 剧集信息清空回调方法.
	 */
	public void onDramaListCleared();
}
