package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.DataMessage;

/**
 * A stored message of one text field: ClipboardItem and ShortWordItem differ in type id and names.
 */
abstract class TextItem extends BaseMessage {
    protected final int typeId;
    private final String messageName;
    private final String fieldName;
    private ByteStrings value;

    TextItem(int typeSeed, String messageName, String fieldName) {
        this.typeId = this.generateTypeId(typeSeed);
        this.messageName = messageName;
        this.fieldName = fieldName;
    }

    protected final String getValue() {
        return this.value == null ? null : this.value.toString();
    }

    protected final void setValue(String value) {
        this.value = value == null ? null : ByteStrings.fromString(value);
    }

    @Override
    protected final DataMessage newMessage() {
        return new DataMessage(this.messageName, this.typeId);
    }

    @Override
    protected final boolean prepareFields(DataMessage msg) {
        if (this.value != null) {
            msg.setBytes(1, this.fieldName, this.value);
        }
        return true;
    }

    @Override
    protected final boolean validate(DataMessage msg) {
        if (msg == null) {
            return true;
        }
        byte[] bytes = msg.getBytes(1);
        this.value = bytes == null ? null : ByteStrings.copyFrom(bytes);
        return true;
    }
}
