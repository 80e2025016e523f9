package com.uc.base.data.core;

/**
 * An object that is stored as bytes through a Message2: newMessage makes the empty message,
 * prepareFields fills it from the object, validate reads the object back from it.
 */
public abstract class MessageBase {
    public abstract byte[] serialize();

    public abstract boolean parse(byte[] data);

    protected abstract Message2 newMessage();

    protected abstract boolean prepareFields(Message2 message);

    protected abstract boolean validate(Message2 message);

    protected abstract MessageBase createInstance(int typeId);
}
