/*
 * Callbacks for opening a history entry, clearing history and entering edit mode, plus inherited
 * window and menu events.
 */
package com.uc.browser.history;

import com.uc.framework.WindowCallback;
import com.uc.widget.panel.menupanel.MenuItemListener;

public interface HistoryActionListener extends WindowCallback, MenuItemListener {
    
    void openHistoryItem(HistoryItemData historyitemdata, boolean isInClickState);
    void clearHistory();
    void enterEditMode();
}
