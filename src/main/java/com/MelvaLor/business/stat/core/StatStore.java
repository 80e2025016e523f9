package com.MelvaLor.business.stat.core;

/**
 * save is called on the main thread, posted there by StatHandler.
 */
public interface StatStore {

	/**
	 * 从缓存中取出数据
	 * 
	 * @param type
	 *            /
	 * @return
	 * @throws StatException
	 */
	public StatRecord getCore2ShellData(StatType type, String key)
			throws StatException;

	/**
	 * 保存数据
	 * 
	 * @return
	 */
	public void save(StatRecord record);
}
