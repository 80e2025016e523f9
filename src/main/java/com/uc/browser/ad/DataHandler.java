package com.uc.browser.ad;

/**
 * Implementations get the root path of exported data and hand it on; the factory returns one
 * implementation per data type.
 */
public interface DataHandler {
	
	/**
	 * @param rootPath 要导入的书签或者导航数据的路径
	 */
	public void handleData(String rootPath);
}
