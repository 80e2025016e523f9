package com.uc.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenuWindow;

/**
 * An edit text whose long press opens the shared context menu with the text actions (select all,
 * cut, copy, paste) and the input method picker instead of the platform's selection mode.
 */
public class EditText extends android.widget.EditText implements ContextMenuListener {
    private static ContextMenuWindow contextMenuWindow;
    private TextCallback textCallback;
    private boolean textCallbackEnabled = false;

    public EditText(Context context) {
        super(context);
        setOnLongClickListener(new EditTextLongClickListener(this));
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new EditTextLongClickListener(this));
    }

    /**
     * The menu that every edit text opens on a long press; without one a long press does nothing.
     */
    public static void setContextMenuWindow(ContextMenuWindow window) {
        contextMenuWindow = window;
    }

    /**
     * The callback that gets the text after a paste from the long-press menu, once
     * enableTextCallback has run. The id names the field to its owner and is not used here.
     */
    public final void setTextCallback(TextCallback callback, int id) {
        textCallback = callback;
    }

    public final void enableTextCallback() {
        textCallbackEnabled = true;
    }

    /**
     * Gives the edit text the dialog input look of the current theme.
     */
    public final void initDialogStyle() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        setBackgroundDrawable(provider.getDrawable("dialog_edit_selector.xml"));
        setTextColor(provider.getColorStateList("editview_text_color_selector.xml"));
    }

    /**
     * Takes the focus and toggles the soft keyboard once the view is attached.
     */
    public final void requestInputFocus() {
        requestFocus();
        post(new ToggleInputTask(this));
    }

    final void handleLongClick() {
        if (contextMenuWindow == null) {
            return;
        }
        Context context = getContext();
        ContextMenuBuilder builder = contextMenuWindow.getBuilder();
        builder.clear();
        if (length() > 0) {
            builder.addItem(context.getString(android.R.string.selectAll), android.R.id.selectAll);
        }
        if (hasSelection()) {
            builder.addItem(context.getString(android.R.string.cut), android.R.id.cut);
            builder.addItem(context.getString(android.R.string.copy), android.R.id.copy);
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            builder.addItem(context.getString(android.R.string.paste), android.R.id.paste);
        }
        int inputMethodLabel = Resources.getSystem().getIdentifier("inputMethod", "string", "android");
        if (inputMethodLabel != 0) {
            builder.addItem(Resources.getSystem().getString(inputMethodLabel), android.R.id.switchInputMethod);
        }
        contextMenuWindow.show(this);
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object userData) {
        if (item.getItemId() == android.R.id.switchInputMethod) {
            // The picker opens after the menu has closed.
            post(new ShowInputPickerTask(this));
        } else {
            onTextContextMenuItem(item.getItemId());
            // A paste goes straight on to the owner, which submits the pasted text.
            if (item.getItemId() == android.R.id.paste && textCallbackEnabled && textCallback != null) {
                textCallback.onText(getText().toString());
            }
        }
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }
}
