/*
 * Shows clipboard history and saved short words to other parts of the app and returns the picked
 * text. Message 1093 opens a popup ClipboardPanel and stores arg1 in pendingType. onTextSelected
 * later sends the choice back in a message whose what equals that stored code. Message 1095, or a
 * call to openManagePanel, replaces the popup with a ClipboardManagerPanel pushed as a window, and
 * edits from either panel go straight to the ClipboardModel and CommonShortWordsModel singletons.
 */
package com.uc.browser.clipboardpanel;

import android.os.Message;
import android.view.KeyEvent;

import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.CommonShortWordsModel;
import com.uc.browser.dialog.DialogManager;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.panel.clipboard.ClipboardEditor;
import com.uc.widget.panel.clipboard.ClipboardManagerPanel;
import com.uc.widget.panel.clipboard.ClipboardPanel;
import com.uc.widget.panel.clipboard.ClipboardPanelCallback;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toast.ToastManager;

public final class ClipboardShortWordsPanel extends DefaultWindowListener implements ClipboardEditor, ClipboardPanelCallback {
    private ClipboardPanel popupPanel = null;
    private ClipboardManagerPanel managePanel = null;
    /**
     * Message code supplied by whoever requested the popup. It is -1 until the first 1093 message
     * and is kept after the popup closes, so sendManageMessage can still forward it.
     */
    private int pendingType = -1;

    public ClipboardShortWordsPanel() {
        EventDispatcher.getInstance();
        // Registers for two event types, and notify handles both.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_4);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1093) {
            // A request that arrives while a popup is visible is ignored, so pendingType keeps the
            // first requester's code.
            if (this.popupPanel == null || !this.popupPanel.isShowing()) {
                // arg2 is passed to the panel constructor unchanged.
                this.popupPanel = new ClipboardPanel(this.mContext, this, msg.arg2);
                this.popupPanel.updateData(ClipboardModel.getInstance().getAllClipboardData(), CommonShortWordsModel.getInstance().getAllShortWordsData());
                this.popupPanel.show();
                this.pendingType = msg.arg1;
            }
        } else if (msg.what == 1095) {
            openManagePanel();
        }
    }

    // Delivers the chosen text to the requester under the pending message type.
    @Override
    public final void onTextSelected(String value) {
        Message msg = new Message();
        // If no 1093 message has arrived yet, this sends what = -1.
        msg.what = this.pendingType;
        msg.obj = value;
        MessageDispatcher.sendMessage(msg);
        if (this.popupPanel != null) {
            this.popupPanel.hide();
            this.popupPanel = null;
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_TYPE_4) {
            // event.data must be a Boolean here. False hides a visible popup; true does nothing.
            boolean show = ((Boolean) event.data).booleanValue();
            if (!show && this.popupPanel != null && this.popupPanel.isShowing()) {
                this.popupPanel.hide();
                this.popupPanel = null;
            }
        } else if (event.type == EventDispatcher.EVENT_TYPE_1) {
            // The other event type hides the popup whether or not it is showing.
            hidePopupPanel();
        }
    }

    @Override
    public final void hidePopupPanel() {
        if (this.popupPanel != null) {
            this.popupPanel.hide();
            this.popupPanel = null;
        }
    }

    @Override
    public final void openManagePanel() {
        if (this.popupPanel != null) {
            this.popupPanel.hide();
            this.popupPanel = null;
        }
        // Dialogs and the soft keyboard are cleared before the manage window is pushed over them.
        DialogManager.dismissAll();
        mDeviceMgr.hideSoftKeyboard();
        this.managePanel = new ClipboardManagerPanel(this.mContext, this);
        // Both lists are handed to the panel when it is created.
        this.managePanel.updateData(ClipboardModel.getInstance().getAllClipboardData(), CommonShortWordsModel.getInstance().getAllShortWordsData());
        mWindowMgr.pushWindow(this.managePanel, true);
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        // data must be the Integer list position; a null item or null data does nothing.
        if (item != null && data != null) {
            int position = ((Integer) data).intValue();
            switch (item.getItemId()) {
                // Item 40016 deletes a clipboard entry, 40019 deletes a short word, and 40020
                // copies a clipboard entry into the short words; any other id is ignored.
                case 40016:
                    ClipboardModel.getInstance().removeClipboard(position);
                    return;
                case 40019:
                    CommonShortWordsModel.getInstance().removeCommonShortWords(position);
                    return;
                case 40020:
                    // Short words are capped at 20. With 20 or more stored, a toast built from
                    // string resource 1174, formatted with 20, is shown and nothing is added.
                    if (CommonShortWordsModel.getInstance().getAllShortWordsData().size() >= 20) {
                        ThemeManager.getInstance().getResourceProvider();
                        ToastManager.getInstance().showToast(Utilities.formatString(ResourceProvider.getString(1174), new int[]{20}), 0);
                        return;
                    }
                    addClipboardItem(ClipboardModel.getInstance().getClipboardData(position));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onToolbarAction(MenuItemView menuItemView) {
    }

    @Override
    public final void onPanelOpened(AbstractPanel p) {
    }

    @Override
    public final void onPanelShown(AbstractPanel p) {
    }

    @Override
    public final void onPanelHidden(AbstractPanel p) {
    }

    @Override
    public final void onPanelClosed(AbstractPanel p) {
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void clearClipboard() {
        ClipboardModel.getInstance().clearClipboard();
    }

    @Override
    public final void addClipboardItem(String name) {
        if (name != null) {
            // Line breaks are stripped so a stored short word stays on one line; for example,
            // "a\r\nb" becomes "ab". A null name reaches the duplicate check unchanged.
            name = name.replaceAll("\\n", "").replaceAll("\\r", "");
        }
        // A duplicate shows resource string 16 and is not stored; otherwise the word is added and
        // resource string 15 is shown.
        if (CommonShortWordsModel.getInstance().isDuplicateShortWords(name)) {
            ToastManager toast = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toast.showToast(ResourceProvider.getString(16), 0);
            return;
        }
        CommonShortWordsModel.getInstance().addCommonShortWordsData(name);
        ToastManager toast = ToastManager.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        toast.showToast(ResourceProvider.getString(15), 0);
    }

    @Override
    public final void clearShortWords() {
        CommonShortWordsModel.getInstance().clearCommonShortWords();
    }

    @Override
    public final void updateClipboardItem(int index, String value) {
        ClipboardModel.getInstance().replaceClipboard(index, value);
    }

    @Override
    public final void updateCommonWord(int index, String value) {
        CommonShortWordsModel.getInstance().replaceCommonShortWords(index, value);
    }

    @Override
    public final void sendManageMessage() {
        Message msg = new Message();
        msg.what = 1094;
        // Passes the requester's code along in arg1 of message 1094.
        msg.arg1 = this.pendingType;
        MessageDispatcher.sendMessage(msg);
    }
}
