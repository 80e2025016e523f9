package com.uc.base.data.core;

/**
 * A message field declared by a prototype; its DataMessage is made from the prototype only when
 * data for it is parsed, and then takes this field's place in the parent.
 */
public final class DeferredField extends DataField {
    private final DataMessage parent;
    private final MessageBase prototype;

    public DeferredField(DataMessage parent, int number, String name, MessageBase prototype) {
        super(number, name, 50);
        this.parent = parent;
        this.prototype = prototype;
    }

    @Override
    public boolean isMessage() {
        return true;
    }

    public DataMessage materialize() {
        DataMessage message = this.prototype.newMessage();
        message.setNumber(getNumber());
        this.parent.replaceField(this, message);
        return message;
    }
}
