package com.uc.browser.clipboard;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.Message2;
import com.uc.base.data.core.MessageBase;

/**
 * One common short word (phrase).
 */
public final class ShortWordItem extends BaseMessage {
    protected final int typeId;
    private ByteStrings word;

    public ShortWordItem() {
        this.typeId = this.generateTypeId(1202);
    }

    public final String getWord() {
        return this.word == null ? null : this.word.toString();
    }

    public final void setWord(String word) {
        this.word = word == null ? null : ByteStrings.fromString(word);
    }

    @Override
    protected final Message2 newMessage() {
        return new Message2("ShortWordItemData", this.typeId);
    }

    @Override
    protected final boolean prepareFields(Message2 msg) {
        if (this.word != null) {
            msg.setBytes(1, "word", this.word);
        }
        return true;
    }

    @Override
    protected final boolean validate(Message2 msg) {
        if (msg == null) {
            return true;
        }
        byte[] bytes = msg.getBytes(1);
        this.word = bytes == null ? null : ByteStrings.copyFrom(bytes);
        return true;
    }

    @Override
    protected final MessageBase createInstance(int type) {
        return type == this.typeId ? new ShortWordItem() : null;
    }
}
