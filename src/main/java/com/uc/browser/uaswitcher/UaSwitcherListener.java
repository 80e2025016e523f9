package com.uc.browser.uaswitcher;

/**
 * 单个网站UA设置选择列表的View的监听者
 */
public interface UaSwitcherListener {
}
