/*
 * Turns a message object into bytes and back. Subclasses supply a fresh DataMessage and fill it in
 * prepareFields before MessageEncoder writes it. On input, MessageParser fills it, and parse
 * returns the result of validate.
 */
package com.uc.base.data.core.protobuf;

import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

import java.io.ByteArrayInputStream;

public abstract class AbstractMessage extends MessageBase
{
  @Override
  public final byte[] serialize()
  {
    DataMessage message = newMessage();
    this.prepareFields(message);
    return MessageEncoder.encode(message);
  }

  public final boolean parse(byte[] data)
  {
    DataMessage message = newMessage();
    MessageParser.parseFrom(new ByteArrayInputStream(data), message);
    return validate(message);
  }

  @Override
  abstract protected boolean prepareFields(DataMessage message);

  @Override
  abstract protected boolean validate(DataMessage message);

  @Override
  abstract protected DataMessage newMessage();
}
