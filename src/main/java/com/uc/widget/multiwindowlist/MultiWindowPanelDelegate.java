package com.uc.widget.multiwindowlist;

/**
 * Told the index of the window that became current.
 */
public interface MultiWindowPanelDelegate {
    void setSelectedIndex(int selectedIndex);
}
