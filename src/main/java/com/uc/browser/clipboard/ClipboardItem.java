package com.uc.browser.clipboard;

import com.uc.base.data.core.MessageBase;

/**
 * One clipboard entry: its text.
 */
public final class ClipboardItem extends TextItem {
    public ClipboardItem() {
        super(1201, "ClipboardItemData", "text");
    }

    public final String getText() {
        return getValue();
    }

    public final void setText(String text) {
        setValue(text);
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ClipboardItem() : null;
    }
}
