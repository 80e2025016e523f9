package com.uc.browser.mediaplayer;

/**
 * Panel that binds a drama series with its play list and can be refreshed or hidden.
 */
public interface DramaPanel {
	/**
	 * 绑定剧集列表 
	 * @param dramaList 剧集数据
	 * @param list 播放列表
	 */
	public void bindDramaList(DramaSeries dramaList,PlayList list);
	/**
	 * 刷新UI
	 */
	public void refresh();
	/**
	 * 隐藏
	 */
	public void hidePanel();
	
	/**
	 * @param index 剧集索引
	 * @return 该剧集是否被选中
	 */
	public boolean isDramaSelected(int index);
	
	public boolean hideLoading();
}
