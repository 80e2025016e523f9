package com.uc.widget.panel.clipboard;

/**
 * Callbacks from ClipboardLists. The two update methods fire after each adapter is replaced.
 */
public interface ClipboardPanelListener {
    void onClipboardListUpdated();

    void onItemClick(int i);

    void onItemLongClick(int i);

    void onItemRemove(int i);

    void onShortWordsListUpdated();

    void onStateChanged(int i);
}
