package com.uc.widget.panel.clipboard;

/**
 * Owner of the clipboard popup panel: gets the chosen text and the requests of the panel's
 * buttons.
 */
public interface ClipboardPanelCallback {
    void onTextSelected(String text);

    void hidePopupPanel();

    void openManagePanel();

    void sendManageMessage();
}
