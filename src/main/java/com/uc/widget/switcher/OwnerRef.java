/*
 * Pairs the switcher view with the position code set before an animation switch.
 */
package com.uc.widget.switcher;

/**
 * 记录窗口切换方向
 */
final class OwnerRef
{
    final WindowSwitcherView view;
    
    /**
     * 0: 原位
     * 1: 下一页
     * 2: 上一页
     */
    int position;
    
    OwnerRef(WindowSwitcherView view)
    {
        this.view = view;
    }
}
