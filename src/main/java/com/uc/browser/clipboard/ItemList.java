package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.DataMessage;

import java.util.ArrayList;

/**
 * A stored list of items, newest first: ClipboardData and ShortWordsData differ in type id, names
 * and item class. Element order on write is the list order.
 */
abstract class ItemList<T extends BaseMessage> extends BaseMessage {
    protected final int typeId;
    protected final ArrayList<T> items = new ArrayList<T>();
    private final String messageName;
    private final String elementName;

    ItemList(int typeSeed, String messageName, String elementName) {
        this.typeId = this.generateTypeId(typeSeed);
        this.messageName = messageName;
        this.elementName = elementName;
    }

    protected abstract T newItem();

    @Override
    protected final DataMessage newMessage() {
        return new DataMessage(this.messageName, this.typeId);
    }

    @Override
    protected final boolean prepareFields(DataMessage msg) {
        for (T item : this.items) {
            msg.addElement(this.elementName, item);
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final boolean validate(DataMessage msg) {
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
            this.items.add((T) msg.getElement(i, newItem()));
        }
        return true;
    }
}
