package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.Message2;
import com.uc.base.data.core.MessageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored clipboard entries, newest first. Element order on write is the list order.
 */
public final class ClipboardData extends BaseMessage {
    protected final int typeId;
    private final ArrayList<ClipboardItem> items = new ArrayList<ClipboardItem>();

    public ClipboardData() {
        this.typeId = this.generateTypeId(1203);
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
    protected final Message2 newMessage() {
        return new Message2("ClipboardListData", this.typeId);
    }

    @Override
    protected final boolean prepareFields(Message2 msg) {
        for (ClipboardItem item : this.items) {
            msg.addElement("clipwords", item);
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
            this.items.add((ClipboardItem) msg.getElement(i, new ClipboardItem()));
        }
        return true;
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ClipboardData() : null;
    }
}
