/*
 * Runnable that the menu panel posts after it is shown, to fill its second tab.
 */
package com.uc.framework;

/**
 * 显示菜单任务。
 */
final class ShowMenuTask implements Runnable {

    final BrowserMenuPanel menuPanel;

    ShowMenuTask(BrowserMenuPanel content)
    {
    	menuPanel = content;
    }

    @Override
    public void run() {
        BrowserMenuPanel.addSecondTabItems(menuPanel);
    }
}
