/*
 * Callbacks the multi-window panel sends for user actions: new window, picking or closing a
 * window, cloud sync and incognito toggle, plus PanelListener's.
 */
package com.uc.widget.multiwindowlist;

import com.uc.framework.PanelListener;

public interface MultiWindowCallback extends PanelListener {
	
	/** 创建新窗口 */
    public void onNewWindow();
    
    /** 点击某个窗口 */
    public void onWindowSelected(WindowItemView window);
    
    /** 云同步 */
    public void onCloudSync();
    
    /** 关闭某个窗口 */
    public void onWindowClosed(WindowItemView window);
    
    /** 无痕模式 */
    public void onIncognitoToggle();
    
}
