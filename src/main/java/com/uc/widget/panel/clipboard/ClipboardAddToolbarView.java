/*
 * Supplies the short-words tab of the clipboard manager panel: it hosts the short-words list
 * container from the panel's ClipboardLists and drives a toolbar with delete-all, add and exit
 * items. Delete-all opens a confirmation whose yes button reaches the editor's clearShortWords
 * through AddToolbarDialogListener. Add opens an input dialog whose text reaches the editor
 * through AddInputDialogListener. The enabled state of delete-all follows the short-word count
 * from the model: addItems sets it once and setState(0) resyncs it. The host panel's editor and
 * clipboardList are read on each call and are checked for null.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

final class ClipboardAddToolbarView extends RelativeLayout implements ToolbarView {
    /**
     * Owning panel; its editor, clipboardList and toolbar are read when a click or state change
     * happens, not cached here.
     */
    final ClipboardManagerPanel host;

    public ClipboardAddToolbarView(ClipboardManagerPanel clipboardManagerPanel, Context context) {
        super(context);
        this.host = clipboardManagerPanel;
        // Without a ClipboardLists the view stays empty; the -2 layout params make the container
        // wrap its content.
        if (clipboardManagerPanel.clipboardList != null) {
            addView(clipboardManagerPanel.clipboardList.shortWordsContainer, new LayoutParams(-2, -2));
        }
    }

    @Override
    public final String getLabel() {
        ThemeManager.getInstance().getResourceProvider();
        return ResourceProvider.getString(24);
    }

    @Override
    public final void addItems(ToolbarItems toolbarItems) {
        ThemeManager.getInstance().getResourceProvider();
        // 40015: delete all, 40018: add, 40014: exit
        ToolbarItem deleteItem = new ToolbarItem(this.mContext, 40015, null, null, ResourceProvider.getString(17));
        toolbarItems.addItem(deleteItem);
        // A null clipboardList skips the count check and leaves delete-all enabled; otherwise a
        // count of 0 disables the item and a count of 3 leaves it active.
        if (this.host.clipboardList != null && ClipboardLists.getShortWordsCount() == 0) {
            deleteItem.setEnabled(false);
        }
        ThemeManager.getInstance().getResourceProvider();
        toolbarItems.addItem(new ToolbarItem(this.mContext, 40018, null, null, ResourceProvider.getString(25)));
        ThemeManager.getInstance().getResourceProvider();
        toolbarItems.addItem(new ToolbarItem(this.mContext, 40014, null, null, ResourceProvider.getString(7)));
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final void onItemClick(ToolbarItem toolbarItem) {
        // With no editor every toolbar click is ignored, exit included.
        if (this.host.editor != null) {
            switch (toolbarItem.getItemId()) {
                case 40014:
                    this.host.editor.onWindowExitEvent(true);
                    return;
                case 40015:
                    ThemeManager.getInstance().getResourceProvider();
                    BaseDialog createWithText = SimpleDialog.createWithText(this.mContext, ResourceProvider.getString(23));
                    ThemeManager.getInstance().getResourceProvider();
                    String yesLabel = ResourceProvider.getString(17);
                    ThemeManager.getInstance().getResourceProvider();
                    createWithText.setButtonLabels(yesLabel, ResourceProvider.getString(946));
                    // The yes button is highlighted; its label is string 17, the same string as
                    // the toolbar's delete item.
                    createWithText.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    createWithText.show();
                    // The button listener is attached after show; only the yes button leads to
                    // clearShortWords.
                    createWithText.setButtonListener(new AddToolbarDialogListener(this));
                    return;
                case 40018:
                    // at most 20 short words can be stored
                    if (this.host.clipboardList == null || ClipboardLists.getShortWordsCount() < 20) {
                        CustomDialog create = CustomDialog.create(this.mContext);
                        // If the dialog cannot be created, the add click does nothing.
                        if (create != null) {
                            ThemeManager.getInstance().getResourceProvider();
                            create.addMessage((CharSequence) ResourceProvider.getString(24));
                            create.addCenteredRow();
                            EditText editText = new EditText(this.mContext);
                            editText.initDialogStyle();
                            // 131073 is TYPE_CLASS_TEXT combined with TYPE_TEXT_FLAG_MULTI_LINE,
                            // so the entry accepts line breaks.
                            editText.setInputType(131073);
                            editText.setTextSize(0, (int) this.mContext.getResources().getDimension(
                                    R.dimen.dialog_item_text_size));
                            // 6 is IME_ACTION_DONE.
                            editText.setImeOptions(6);
                            // Full width, a fixed 110-pixel height and weight 1 within the dialog
                            // row.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 110);
                            layoutParams.weight = 1.0f;
                            int dimension = (int) this.mContext.getResources().getDimension(R.dimen.dialog_margin_half);
                            layoutParams.setMargins(dimension, dimension, dimension, dimension);
                            create.addViewWithParams(editText, layoutParams);
                            create.addCenteredRow();
                            create.addDefaultButtons();
                            create.scheduleRefresh();
                            create.show();
                            // Both listeners are attached after show: the interceptor checks and
                            // stores the text, and AddDialogEventListener broadcasts a
                            // clipboard-list refresh for the three codes it handles.
                            create.setClickInterceptor(new AddInputDialogListener(this, editText));
                            create.setShowListener(new AddDialogEventListener(this));
                            return;
                        }
                        return;
                    }
                    ThemeManager.getInstance().getResourceProvider();
                    // String 1174 is formatted with the limit 20, so the toast states the cap.
                    String limitMessage = Utilities.formatString(ResourceProvider.getString(1174), new int[]{20});
                    ToastManager.getInstance().showToast(limitMessage, 0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only state 0 is acted on. The delete-all item is enabled when short words exist and disabled
     * when there are none, and it is changed only when its flag differs. A missing item list, a
     * missing item or a null clipboardList leaves it unchanged.
     */
    @Override
    public final void setState(byte b) {
        if (b == 0) {
            ToolbarItems toolbarItems = this.host.getToolbar().getItems();
            if (toolbarItems != null) {
                ToolbarItem findItemById = toolbarItems.findItemById(40015);
                if (findItemById != null && this.host.clipboardList != null) {
                    if (ClipboardLists.getShortWordsCount() > 0 && !findItemById.isEnabled()) {
                        findItemById.setEnabled(true);
                    } else if (ClipboardLists.getShortWordsCount() == 0 && findItemById.isEnabled()) {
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
