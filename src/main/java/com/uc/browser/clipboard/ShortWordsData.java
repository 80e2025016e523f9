package com.uc.browser.clipboard;

import com.uc.base.data.core.MessageBase;

import java.util.List;

/**
 * The stored common short words, newest first.
 */
public final class ShortWordsData extends ItemList<ShortWordItem> {
    public ShortWordsData() {
        super(1204, "ShortWordsListData", "shortwords");
    }

    public final List<ShortWordItem> getList() {
        return this.items;
    }

    @Override
    protected final ShortWordItem newItem() {
        return new ShortWordItem();
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ShortWordsData() : null;
    }
}
