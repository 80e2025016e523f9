package com.uc.browser.clipboard;

import com.uc.base.data.core.MessageBase;

import java.util.List;

/**
 * The stored clipboard entries, newest first.
 */
public final class ClipboardData extends ItemList<ClipboardItem> {
    public ClipboardData() {
        super(1203, "ClipboardListData", "clipwords");
    }

    public final List<ClipboardItem> getItems() {
        return this.items;
    }

    /**
     * Reads the stored bytes into the list; false when they do not hold this data.
     */
    public final boolean readFrom(byte[] data) {
        return parse(data);
    }

    @Override
    protected final ClipboardItem newItem() {
        return new ClipboardItem();
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ClipboardData() : null;
    }
}
