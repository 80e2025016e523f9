package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.Message2;
import com.uc.base.data.core.MessageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored common short words, newest first. Element order on write is the list order.
 */
public final class ShortWordsData extends BaseMessage {
    protected final int typeId;
    private final ArrayList<ShortWordItem> items = new ArrayList<ShortWordItem>();

    public ShortWordsData() {
        this.typeId = this.generateTypeId(1204);
    }

    public final List<ShortWordItem> getList() {
        return this.items;
    }

    @Override
    protected final Message2 newMessage() {
        return new Message2("ShortWordsListData", this.typeId);
    }

    @Override
    protected final boolean prepareFields(Message2 msg) {
        for (ShortWordItem item : this.items) {
            msg.addElement("shortwords", item);
        }
        return true;
    }

    @Override
    protected final boolean validate(Message2 msg) {
        if (msg == null) {
            return true;
        }
        // Walks the chained messages to this type's own one.
        while (msg != null && msg.getTypeId() != this.typeId) {
            msg = msg.getNext();
        }
        if (msg == null) {
            return false;
        }
        this.items.clear();
        int count = msg.getElementCount();
        for (int i = 0; i < count; i++) {
            this.items.add((ShortWordItem) msg.getElement(i, new ShortWordItem()));
        }
        return true;
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ShortWordsData() : null;
    }
}
