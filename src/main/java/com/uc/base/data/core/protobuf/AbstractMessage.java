package com.uc.base.data.core.protobuf;

import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

import java.io.ByteArrayInputStream;

public abstract class AbstractMessage extends MessageBase
{
  @Override
  public final byte[] serialize()
  {
    // A fresh message is filled on each call. The result of prepareFields is ignored, and null
    // comes back when encoding fails.
    DataMessage localMessage = newMessage();
    this.prepareFields(localMessage);
    return MessageEncoder.encode(localMessage);
  }

  public final boolean parse(byte[] paramArrayOfByte)
  {
    DataMessage localMessage = newMessage();
    // parseFrom swallows every error, so validate alone decides the result. It sees whatever
    // fields were read before a failure.
    MessageParser.parseFrom(new ByteArrayInputStream(paramArrayOfByte), localMessage);
    return validate(localMessage);
  }

  @Override
  abstract protected boolean prepareFields(DataMessage paramMessage);

  @Override
  abstract protected boolean validate(DataMessage paramMessage);

  @Override
  abstract protected DataMessage newMessage();
}
