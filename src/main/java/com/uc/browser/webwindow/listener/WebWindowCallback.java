/*
 * Window-list callbacks, plus PanelListener's panel events, that WindowPanelListener forwards to.
 */
package com.uc.browser.webwindow.listener;

import com.uc.framework.PanelListener;

public interface WebWindowCallback extends PanelListener {
    void onWindowListChanged();

    void onNewWindow();

    void onCloseAllWindows();

    void onWindowSelected(int index);

    void onWindowClosed(int index);
}
