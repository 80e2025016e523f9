package com.uc.browser.clipboard;

import com.uc.base.data.core.MessageBase;

/**
 * One common short word (phrase).
 */
public final class ShortWordItem extends TextItem {
    public ShortWordItem() {
        super(1202, "ShortWordItemData", "word");
    }

    public final String getWord() {
        return getValue();
    }

    public final void setWord(String word) {
        setValue(word);
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ShortWordItem() : null;
    }
}
