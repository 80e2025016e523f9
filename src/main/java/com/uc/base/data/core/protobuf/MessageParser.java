package com.uc.base.data.core.protobuf;

import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.DeferredField;
import com.uc.base.data.core.DataField;
import com.uc.base.data.core.DataMessage;
import com.uc.base.io.LimitedInputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class MessageParser
{
  /**
   * Any exception is swallowed, and the message keeps the fields set before it.
   */
  public static void parseFrom(InputStream paramInputStream, DataMessage paramMessage)
  {
    try {
      parseFields(new DataInputStream(paramInputStream), paramMessage);
    }catch(Exception e){

    }
  }

  private static void parseFieldsFromStream(DataInputStream paramDataInputStream, DataMessage paramMessage)
    throws IOException
  {
    // A group has no length and is read from the same stream until tag 0 or end of input. Other
    // messages are bounded by their length prefix. Bytes the nested parse leaves unread are
    // skipped, so the outer parse resumes after the message.
    if (paramMessage.isGroup())
    {
      parseFields(paramDataInputStream, paramMessage);
      return;
    }

    int i = readVarint32(paramDataInputStream);
    LimitedInputStream localLimitedInputStream = new LimitedInputStream(paramDataInputStream, i);
    parseFields(new DataInputStream(localLimitedInputStream), paramMessage);
    if (localLimitedInputStream.remaining > 0L) paramDataInputStream.skip(localLimitedInputStream.remaining);
  }

  private static void parseFields(DataInputStream paramDataInputStream, DataMessage paramMessage)
    throws IOException
  {
    while (true)
    {
      // A zero tag ends the message. readTagSafe also returns 0 on end of input or on a read
      // error.
      int i = readTagSafe(paramDataInputStream);
      if (i == 0) {return;}
      DataField localField = paramMessage.findField(i >> 3);
      if (localField != null)
        try
        {
          if (localField.isMessage()) {

            // If materializing fails, the field is used as found.
            localField = ((DeferredField)localField).materialize();
          }
        }catch (Exception localException){}
      if (localField != null)
      {
        int j = i & 0x7;
        int expectedWireType;

        switch (localField.getType())
        {
        case 1:case 2:case 3:case 6:case 7:case 8:case 11:
          expectedWireType = 0;
          break;
        case 4:case 5:case 15:
          expectedWireType = 5;
          break;
        case 9:case 10:case 14:
          expectedWireType = 1;
          break;
        case 12:case 13:case 50:
          expectedWireType = 2;
          break;
        default:
          // An unknown type matches no wire type, so the field is skipped.
          expectedWireType = -1;
        }

        // a field whose wire type does not match is skipped below
        if (j == expectedWireType)
        {
          switch (localField.getType())
          {
          case 1:case 2:
            localField.setValue(Integer.valueOf(readVarint32(paramDataInputStream)));
            break;
          case 3:
            int k = readVarint32(paramDataInputStream);
            // ZigZag decoding: 3 becomes -2 and 4 becomes 2.
            localField.setValue(Integer.valueOf(-(k & 0x1) ^ k >>> 1));
            break;
          case 4:case 5:
            localField.setValue(Integer.valueOf(readFixed32(paramDataInputStream)));
            break;
          case 6:case 7:
            localField.setValue(Long.valueOf(readVarint64(paramDataInputStream)));
            break;
          case 8:
            long l = readVarint64(paramDataInputStream);
            localField.setValue(Long.valueOf(-(l & 1L) ^ l >>> 1));
            break;
          case 9:case 10:
            localField.setValue(Long.valueOf(readFixed64(paramDataInputStream)));
            break;
          case 11:
            localField.setValue(Boolean.valueOf(readVarint32(paramDataInputStream) != 0));
            break;
          case 12:case 13:
            byte[] arrayOfByte = readBytes(paramDataInputStream, readVarint32(paramDataInputStream));
            localField.setValue(ByteStrings.copyFrom(arrayOfByte));
            break;
          case 14:
            localField.setValue(Double.valueOf(Double.longBitsToDouble(readFixed64(paramDataInputStream))));
            break;
          case 15:
            localField.setValue(Float.valueOf(Float.intBitsToFloat(readFixed32(paramDataInputStream))));
            break;
          case 50:
            parseFieldsFromStream(paramDataInputStream, (DataMessage)localField);
            break;
          }

          continue;
        }
      }

      // Unknown field numbers and mismatched wire types are skipped by wire type. Wire types 3, 4,
      // 6 and 7 throw, which ends the whole parse.
      switch (i & 0x7)
      {
      case 0:
        readVarint32(paramDataInputStream);
        break;
      case 1:
        readFixed64(paramDataInputStream);
        break;
      case 2:
        paramDataInputStream.skip(readVarint32(paramDataInputStream));
        break;
      case 5:
        readFixed32(paramDataInputStream);
        break;
      case 3:case 4:default:
        throw new IOException();
      }
    }
  }

  private static int readVarint32(DataInputStream paramDataInputStream)
    throws IOException
  {
    // readByte sign-extends, so a negative byte means the continuation bit is set. End of input
    // mid-varint throws EOFException.
    int i = paramDataInputStream.readByte();
    if (i < 0)
    {
      int j = i & 0x7F;
      if ((i = paramDataInputStream.readByte()) >= 0)
        i = j | i << 7;
      else {
        j |= (i & 0x7F) << 7;
        if ((i = paramDataInputStream.readByte()) >= 0)
          i = j | i << 14;
        else {
          j |= (i & 0x7F) << 14;
          if ((i = paramDataInputStream.readByte()) >= 0)
            i = j | i << 21;
          else {
            // The fifth byte supplies bits 28 to 31, so FF FF FF FF 0F reads as -1. Negative
            // values sent in ten bytes are consumed whole.
            int k = paramDataInputStream.readByte();
            i = j | (i & 0x7F) << 21 | k << 28;
            if (k < 0)
            {
              // discard the remaining bytes of an over-long varint
              for (int m = 0; (m < 5) && 
                (paramDataInputStream.readByte() < 0); m++);
            }
          }
        }
      }
    }
    return i;
  }

  private static byte[] readBytes(DataInputStream paramDataInputStream, int length)
    throws IOException
  {
    // Reading in pieces of at most 4096 bytes means a large declared length allocates memory only
    // as data arrives. A length of 0 yields an empty array, and input ending early throws
    // EOFException.
    if (length < 0) throw new IOException("invalid length of Pb bytes");
    int chunk = Math.min(length, 4096);
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
    byte[] buffer = new byte[chunk];
    int remaining = length;
    while (remaining > 0) {
      int n = paramDataInputStream.read(buffer, 0, Math.min(remaining, buffer.length));
      if (n < 0) throw new EOFException();
      out.write(buffer, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  private static long readVarint64(DataInputStream paramDataInputStream)
    throws IOException
  {
    long l = 0L;
    // Reads at most ten bytes, at shifts 0 to 63. An eleventh continuation byte throws.
    for (int i = 0; i < 64; i += 7) {
      int j = paramDataInputStream.readByte();
      l |= ((long) (j & 0x7F) << i); if ((j & 0x80) == 0)
        return l;
    }
    throw new IOException("invalid parsing of Pb Vint64");
  }

  private static long readFixed64(DataInputStream paramDataInputStream)
    throws IOException
  {
    int i = paramDataInputStream.readByte();
    int j = paramDataInputStream.readByte();
    // Reads little-endian. Each & 0xFFL undoes readByte's sign extension.
    return i & 0xFFL | (j & 0xFFL) << 8 | (paramDataInputStream.readByte() & 0xFFL) << 16 | (paramDataInputStream.readByte() & 0xFFL) << 24 | (paramDataInputStream.readByte() & 0xFFL) << 32 | (paramDataInputStream.readByte() & 0xFFL) << 40 | (paramDataInputStream.readByte() & 0xFFL) << 48 | (paramDataInputStream.readByte() & 0xFFL) << 56;
  }

  private static int readTagSafe(DataInputStream paramDataInputStream)
  {
    int i = 0;
    try {
      i = readVarint32(paramDataInputStream);
    } catch (IOException e) {
    }
    // Any IOException, including end of input, becomes 0, which parseFields treats as the end of
    // the message.
    return i;
  }

  private static int readFixed32(DataInputStream paramDataInputStream)
    throws IOException
  {
    int i = paramDataInputStream.readByte();
    return (i & 0xFF) | (paramDataInputStream.readByte() & 0xFF) << 8 | (paramDataInputStream.readByte() & 0xFF) << 16 | (paramDataInputStream.readByte() & 0xFF) << 24;
  }
}
