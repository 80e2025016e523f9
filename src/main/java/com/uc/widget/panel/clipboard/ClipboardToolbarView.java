/*
 * Supplies the clipboard tab of the clipboard manager panel: it hosts the clipboard list container
 * from the panel's ClipboardLists and offers delete-all and exit toolbar items. Delete-all opens a
 * confirmation dialog whose yes button reaches the editor's clearClipboard through
 * ToolbarViewDialogListener. The item's enabled state follows the clipboard entry count from the
 * model: addItems sets it and setState(0) resyncs it.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

final class ClipboardToolbarView extends RelativeLayout implements ToolbarView {
    final ClipboardManagerPanel host;

    public ClipboardToolbarView(ClipboardManagerPanel clipboardManagerPanel, Context context) {
        super(context);
        this.host = clipboardManagerPanel;
        // This dereferences clipboardList without a check, so the panel must have built its
        // ClipboardLists before creating this view.
        addView(clipboardManagerPanel.clipboardList.clipboardContainer, new LayoutParams(-2, -2));
    }

    @Override
    public final String getLabel() {
        ThemeManager.getInstance().getResourceProvider();
        return ResourceProvider.getString(11);
    }

    @Override
    public final void addItems(ToolbarItems toolbarItems) {
        ThemeManager.getInstance().getResourceProvider();
        // 40015: delete all, 40014: exit
        ToolbarItem deleteItem = new ToolbarItem(this.mContext, 40015, null, null, ResourceProvider.getString(17));
        toolbarItems.addItem(deleteItem);
        // A null clipboardList leaves delete-all enabled; otherwise an empty clipboard disables
        // it.
        if (this.host.clipboardList != null && ClipboardLists.getClipboardCount() == 0) {
            deleteItem.setEnabled(false);
        }
        ThemeManager.getInstance().getResourceProvider();
        toolbarItems.addItem(new ToolbarItem(this.mContext, 40014, null, null, ResourceProvider.getString(7)));
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final void onItemClick(ToolbarItem toolbarItem) {
        // With no editor, both toolbar items do nothing.
        if (this.host.editor != null) {
            switch (toolbarItem.getItemId()) {
                case 40014:
                    this.host.editor.onWindowExitEvent(true);
                    return;
                case 40015:
                    ThemeManager.getInstance().getResourceProvider();
                    // String 22 is the confirmation text; the buttons are labelled with string 17,
                    // which is also the delete item's label, and string 946, and the yes button is
                    // highlighted.
                    BaseDialog createWithText = SimpleDialog.createWithText(this.mContext, ResourceProvider.getString(22));
                    ThemeManager.getInstance().getResourceProvider();
                    String yesLabel = ResourceProvider.getString(17);
                    ThemeManager.getInstance().getResourceProvider();
                    createWithText.setButtonLabels(yesLabel, ResourceProvider.getString(946));
                    createWithText.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    createWithText.show();
                    // Attached after show; only the yes button clears the clipboard.
                    createWithText.setButtonListener(new ToolbarViewDialogListener(this));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void setState(byte b) {
        // Only state 0 resyncs delete-all with the clipboard count; for example, entries added
        // after addItems re-enable a disabled item. The item is changed only when its flag
        // differs.
        if (b == 0) {
            ToolbarItems toolbarItems = this.host.getToolbar().getItems();
            if (toolbarItems != null) {
                ToolbarItem findItemById = toolbarItems.findItemById(40015);
                if (findItemById != null && this.host.clipboardList != null) {
                    if (ClipboardLists.getClipboardCount() > 0 && !findItemById.isEnabled()) {
                        findItemById.setEnabled(true);
                    } else if (ClipboardLists.getClipboardCount() == 0 && findItemById.isEnabled()) {
                        findItemById.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public final void update() {
    }

    @Override
    public final void refreshTheme() {
    }

    @Override
    public final View getContentView() {
        return this;
    }
}
