package com.uc.widget.switcher;

/**
 * 窗口切换回调接口
 */
public interface WindowSwitcherListener extends PageBitmapListener
{
    /**
     * 获取当前显示页面的ID
     * @return int
     */
    public int getCurrentIndex();
    
    /**
     * 显示WindowSwitcher后调用
     */
    public void onShown();
    
    /**
     * 隐藏WindowSwitcher后调用
     * @param newPosition
     */
    public void onSwitched(int newPosition);
    
    /**
     * 添加一个新页面
     * @param index - 新页面index
     */
    public void onPageAdded(int index);
    
    /**
     * 移除一个页面
     * @param index
     */
    public void onPageRemoved(int index);
}
