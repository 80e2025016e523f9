package com.uc.base.data.core;

/**
 * An object that is stored as bytes through a DataMessage: newMessage makes the empty message,
 * prepareFields fills it from the object, validate reads the object back from it.
 */
public abstract class MessageBase {
    public abstract byte[] serialize();

    public abstract boolean parse(byte[] data);

    protected abstract DataMessage newMessage();

    protected abstract boolean prepareFields(DataMessage message);

    protected abstract boolean validate(DataMessage message);

    protected abstract MessageBase createInstance(int typeId);
}
