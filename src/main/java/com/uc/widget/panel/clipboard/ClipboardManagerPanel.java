/*
 * Full-screen clipboard manager built on TabBarPanel, with a clipboard tab and a common short
 * words tab over a shared ClipboardLists. It handles ClipboardPanelListener events from those
 * lists by opening edit dialogs for a clipboard entry or a short word, showing context menus for
 * item actions, and toggling toolbar item 40015 by whether the visible tab's list has entries.
 * Confirmed edits reach the ClipboardEditor through the confirm listeners. Context-menu choices
 * are shown with the editor as their listener.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.CommonShortWordsModel;
import com.uc.framework.TabBarPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.List;

public final class ClipboardManagerPanel extends TabBarPanel implements ClipboardPanelListener {
    /**
     * Package-visible so the confirm listeners can check it.
     */
    ClipboardLists clipboardList;
    private Context context;
    private ClipboardToolbarView clipboardTab;
    private ClipboardAddToolbarView commonWordsTab;
    ClipboardEditor editor;

    /**
     * Tabs are added clipboard first, then common words, so tab index 0 is the clipboard and 1 the
     * short words, as the update handlers below assume.
     */
    public ClipboardManagerPanel(Context ctx, ClipboardEditor listener) {
        super(ctx, listener);
        this.context = ctx;
        this.editor = listener;
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        ListStyle style = new ListStyle();
        style.divider = theme.getDrawable("clipboard_manager_divider.png");
        style.backgroundColorKey = "transparent";
        style.itemBackgroundSelector = "clipboard_mgr_list_item_bg_selector.xml";
        style.emptyBackgroundColorKey = "transparent";
        this.clipboardList = new ClipboardLists(this.context, this, style);
        this.clipboardTab = new ClipboardToolbarView(this, this.context);
        this.commonWordsTab = new ClipboardAddToolbarView(this, this.context);
        this.addTab(this.clipboardTab);
        this.addTab(this.commonWordsTab);
        this.selectTab(0);
    }

    public final void updateData(List clipboardItems, List shortWords) {
        this.clipboardList.updateLists(clipboardItems, shortWords);
    }

    /**
     * Opens the edit dialog for the clipboard entry at position: a message, an editor prefilled
     * with the entry's text, a check box and the default buttons. The check box id comes from
     * Utilities.nextId so EditClipboardConfirmListener can find the box in the dialog later.
     */
    @Override
    public final void onStateChanged(int position) {
        if(this.editor != null) {
            CustomDialog dialog = CustomDialog.create(this.context);
            if(dialog != null) {
                ThemeManager.getInstance().getResourceProvider();
                dialog.addMessage((CharSequence)ResourceProvider.getString(13));
                dialog.addCenteredRow();
                EditText editText = new EditText(this.context);
                editText.initDialogStyle();
                String data = ClipboardModel.getInstance().getClipboardData(position);
                // A null entry leaves the editor empty; otherwise the cursor is placed after the
                // last character.
                if(data != null) {
                    editText.setText(data);
                    editText.setSelection(data.length());
                }

                editText.setInputType(131073);
                editText.setTextSize(0, (int)this.context.getResources().getDimension(R.dimen.dialog_item_text_size));
                editText.setImeOptions(6);
                // The editor spans the row width at a fixed height, with equal half-dialog margins
                // on every side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int)this.context.getResources().getDimension(R.dimen.clipboard_edit_height));
                params.weight = 1.0F;
                int margin = (int)this.context.getResources().getDimension(R.dimen.dialog_margin_half);
                params.setMargins(margin, margin, margin, margin);
                dialog.addViewWithParams(editText, params);
                dialog.addCenteredRow();
                int checkBoxId = Utilities.nextId();
                ThemeManager.getInstance().getResourceProvider();
                dialog.addCheckBox(ResourceProvider.getString(14), checkBoxId);
                dialog.addCenteredRow();
                dialog.addDefaultButtons();
                // The click interceptor is attached after show; it returns true to keep the dialog
                // open when input is rejected.
                dialog.scheduleRefresh();
                dialog.show();
                dialog.setClickInterceptor(new EditClipboardConfirmListener(this, editText, dialog, checkBoxId, position));
                dialog.setShowListener(new ClipboardDialogListener(this));
            }
        }

    }

    /**
     * Shows a two-entry context menu for the item at index; the index travels as user data so the
     * editor, which is passed to show, knows which entry a choice applies to.
     */
    @Override
    public final void onItemRemove(int index) {
        ContextMenuBuilder menuItems = this.getContextMenu().getBuilder();
        menuItems.clear();
        ThemeManager.getInstance().getResourceProvider();
        menuItems.addItem(ResourceProvider.getString(18), 40016);
        ThemeManager.getInstance().getResourceProvider();
        menuItems.addItem(ResourceProvider.getString(21), 40020);
        menuItems.setUserData(Integer.valueOf(index));
        this.getContextMenu().show(this.editor);
    }

    /**
     * Same dialog as the clipboard edit but for a common short word, without the check box; the
     * text is read from CommonShortWordsModel.
     */
    @Override
    public final void onItemClick(int position) {
        if(this.editor != null) {
            CustomDialog dialog = CustomDialog.create(this.context);
            if(dialog != null) {
                ThemeManager.getInstance().getResourceProvider();
                dialog.addMessage((CharSequence)ResourceProvider.getString(20));
                dialog.addCenteredRow();
                EditText editText = new EditText(this.context);
                editText.initDialogStyle();
                editText.setText(CommonShortWordsModel.getInstance().getCommonShortWordsData(position));
                editText.setInputType(131073);
                editText.setTextSize(0, (int)this.context.getResources().getDimension(R.dimen.dialog_item_text_size));
                editText.setImeOptions(6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int)this.context.getResources().getDimension(R.dimen.clipboard_edit_height));
                params.weight = 1.0F;
                int margin = (int)this.context.getResources().getDimension(R.dimen.dialog_margin_half);
                params.setMargins(margin, margin, margin, margin);
                dialog.addViewWithParams(editText, params);
                dialog.addCenteredRow();
                dialog.addDefaultButtons();
                dialog.scheduleRefresh();
                dialog.show();
                dialog.setClickInterceptor(new EditCommonWordConfirmListener(this, editText, position));
                dialog.setShowListener(new CommonWordDialogListener(this));
            }
        }

    }

    /**
     * Single-entry context menu for the item at position, which is carried as user data.
     */
    @Override
    public final void onItemLongClick(int position) {
        ContextMenuBuilder menuItems = this.getContextMenu().getBuilder();
        menuItems.clear();
        ThemeManager.getInstance().getResourceProvider();
        menuItems.addItem(ResourceProvider.getString(19), 40019);
        menuItems.setUserData(Integer.valueOf(position));
        this.getContextMenu().show(this.editor);
    }

    /**
     * Acts only while tab 0 is shown: toolbar item 40015 is enabled when the static clipboard
     * count is above zero and disabled at exactly zero, and setEnabled is called only when the
     * state actually changes. A negative count leaves the item as it is.
     */
    @Override
    public final void onClipboardListUpdated() {
        if(this.clipboardList != null && this.getCurrentTabIndex() == 0) {
            ToolbarItems toolbarItems = this.getToolbar().getItems();
            if(toolbarItems != null) {
                ToolbarItem toolbarItem = toolbarItems.findItemById(40015);
                if(toolbarItem != null) {
                    if(ClipboardLists.getClipboardCount() > 0) {
                        if(!toolbarItem.isEnabled()) {
                            toolbarItem.setEnabled(true);
                        }
                    } else {
                        if(ClipboardLists.getClipboardCount() == 0 && toolbarItem.isEnabled()) {
                            toolbarItem.setEnabled(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Same rule as the clipboard handler, but for tab 1 and the static short-words count.
     */
    @Override
    public final void onShortWordsListUpdated() {
        if(this.clipboardList != null && this.getCurrentTabIndex() == 1) {
            ToolbarItems toolbarItems = this.getToolbar().getItems();
            if(toolbarItems != null) {
                ToolbarItem toolbarItem = toolbarItems.findItemById(40015);
                if(toolbarItem != null) {
                    if(ClipboardLists.getShortWordsCount() > 0) {
                        if(!toolbarItem.isEnabled()) {
                            toolbarItem.setEnabled(true);
                        }
                    } else {
                        if(ClipboardLists.getShortWordsCount() == 0 && toolbarItem.isEnabled()) {
                            toolbarItem.setEnabled(false);
                        }
                    }
                }
            }
        }

    }
}
