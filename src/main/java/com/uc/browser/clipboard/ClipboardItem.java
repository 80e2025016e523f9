package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.Message2;
import com.uc.base.data.core.MessageBase;

/**
 * One clipboard entry: its text.
 */
public final class ClipboardItem extends BaseMessage {
    protected final int typeId;
    private ByteStrings text;

    public ClipboardItem() {
        this.typeId = this.generateTypeId(1201);
    }

    public final String getText() {
        return this.text == null ? null : this.text.toString();
    }

    public final void setText(String text) {
        this.text = text == null ? null : ByteStrings.fromString(text);
    }

    @Override
    protected final Message2 newMessage() {
        return new Message2("ClipboardItemData", this.typeId);
    }

    @Override
    protected final boolean prepareFields(Message2 msg) {
        if (this.text != null) {
            msg.setBytes(1, "text", this.text);
        }
        return true;
    }

    @Override
    protected final boolean validate(Message2 msg) {
        if (msg == null) {
            return true;
        }
        byte[] bytes = msg.getBytes(1);
        this.text = bytes == null ? null : ByteStrings.copyFrom(bytes);
        return true;
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ClipboardItem() : null;
    }
}
