package com.uc.browser.bookmark;

/**
 * 路径发生变化
 */
interface PathChangeListener
{
    /**
     * 路径发生变化时的回调
     * @param pathString 更新后的路径
     */
    void onPathChanged(String pathString);
}
