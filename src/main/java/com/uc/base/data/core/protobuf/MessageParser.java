/*
 * Reads protobuf-encoded bytes into a DataMessage's existing fields. parseFrom wraps the stream
 * and calls parseFields, which loops over tags and looks each field up by number. If the wire type
 * matches the field's type code, it stores the decoded value; unknown or mismatched fields are
 * skipped by wire type. Nested messages recurse through parseFieldsFromStream, length-limited
 * unless they are groups. Any exception stops parsing silently and leaves set the fields read so
 * far.
 */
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
   * Errors are not reported to the caller; AbstractMessage.parse relies on validate to judge what
   * was filled in.
   */
  public static void parseFrom(InputStream stream, DataMessage message)
  {
    try {
      parseFields(new DataInputStream(stream), message);
    }catch(Exception e){

    }
  }

  /**
   * A group shares the outer stream and reads until the next zero tag or end of stream; any other
   * child reads a length prefix and is confined to that many bytes.
   */
  private static void parseFieldsFromStream(DataInputStream in, DataMessage message)
    throws IOException
  {
    if (message.isGroup())
    {
      parseFields(in, message);
      return;
    }

    int length = readVarint32(in);
    LimitedInputStream limited = new LimitedInputStream(in, length);
    parseFields(new DataInputStream(limited), message);
    // Skipping what the child left unread puts the outer stream at the next tag even if the child
    // stopped early.
    if (limited.remaining > 0L) in.skip(limited.remaining);
  }

  private static void parseFields(DataInputStream in, DataMessage message)
    throws IOException
  {
    while (true)
    {
      int tag = readTagSafe(in);
      // A zero tag, or a read failure turned into zero by readTagSafe, ends this message.
      if (tag == 0) {return;}
      DataField field = message.findField(tag >> 3);
      if (field != null)
        try
        {
          if (field.isMessage()) {

            // A field reporting isMessage is replaced by the object materialize returns; if that
            // throws, the original field is kept.
            field = ((DeferredField)field).materialize();
          }
        }catch (Exception e){}
      if (field != null)
      {
        int wireType = tag & 0x7;
        int expectedWireType;

        switch (field.getType())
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
          // Unknown type codes get -1, which never equals a wire type, so their data is skipped.
          expectedWireType = -1;
        }

        // a field whose wire type does not match is skipped below
        if (wireType == expectedWireType)
        {
          switch (field.getType())
          {
          case 1:case 2:
            field.setValue(Integer.valueOf(readVarint32(in)));
            break;
          case 3:
            int encodedInt = readVarint32(in);
            // Undoes ZigZag: 3 gives -(1) ^ 1 = -2, and 4 gives 0 ^ 2 = 2.
            field.setValue(Integer.valueOf(-(encodedInt & 0x1) ^ encodedInt >>> 1));
            break;
          case 4:case 5:
            field.setValue(Integer.valueOf(readFixed32(in)));
            break;
          case 6:case 7:
            field.setValue(Long.valueOf(readVarint64(in)));
            break;
          case 8:
            long encodedLong = readVarint64(in);
            field.setValue(Long.valueOf(-(encodedLong & 1L) ^ encodedLong >>> 1));
            break;
          case 9:case 10:
            field.setValue(Long.valueOf(readFixed64(in)));
            break;
          case 11:
            field.setValue(Boolean.valueOf(readVarint32(in) != 0));
            break;
          case 12:case 13:
            byte[] bytes = readBytes(in, readVarint32(in));
            field.setValue(ByteStrings.copyFrom(bytes));
            break;
          case 14:
            field.setValue(Double.valueOf(Double.longBitsToDouble(readFixed64(in))));
            break;
          case 15:
            field.setValue(Float.valueOf(Float.intBitsToFloat(readFixed32(in))));
            break;
          case 50:
            parseFieldsFromStream(in, (DataMessage)field);
            break;
          }

          continue;
        }
      }

      // Consumes one value per wire type so parsing resumes at the next tag; wire types 3, 4 and
      // unknown ones throw and end parsing.
      switch (tag & 0x7)
      {
      case 0:
        readVarint32(in);
        break;
      case 1:
        readFixed64(in);
        break;
      case 2:
        in.skip(readVarint32(in));
        break;
      case 5:
        readFixed32(in);
        break;
      case 3:case 4:default:
        throw new IOException();
      }
    }
  }

  private static int readVarint32(DataInputStream in)
    throws IOException
  {
    // readByte is signed, so a negative byte has its continuation bit set; 0xAC 0x02 gives low
    // 0x2C, then 0x2C | 2 << 7 = 300.
    int value = in.readByte();
    if (value < 0)
    {
      int low = value & 0x7F;
      if ((value = in.readByte()) >= 0)
        value = low | value << 7;
      else {
        low |= (value & 0x7F) << 7;
        if ((value = in.readByte()) >= 0)
          value = low | value << 14;
        else {
          low |= (value & 0x7F) << 14;
          if ((value = in.readByte()) >= 0)
            value = low | value << 21;
          else {
            int fifth = in.readByte();
            // Bits of the fifth byte above its fourth shift out of the int. A negative fifth byte
            // means more follow, and up to five more are discarded, so a ten-byte encoding leaves
            // the stream at the next tag.
            value = low | (value & 0x7F) << 21 | fifth << 28;
            if (fifth < 0)
            {
              // discard the remaining bytes of an over-long varint
              for (int m = 0; (m < 5) && 
                (in.readByte() < 0); m++);
            }
          }
        }
      }
    }
    return value;
  }

  private static byte[] readBytes(DataInputStream in, int length)
    throws IOException
  {
    if (length < 0) throw new IOException("invalid length of Pb bytes");
    // The work buffer is capped at 4096 bytes and the output grows only as bytes arrive, so a
    // large declared length alone allocates little; a stream ending early throws EOFException.
    int chunk = Math.min(length, 4096);
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
    byte[] buffer = new byte[chunk];
    int remaining = length;
    while (remaining > 0) {
      int n = in.read(buffer, 0, Math.min(remaining, buffer.length));
      if (n < 0) throw new EOFException();
      out.write(buffer, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  private static long readVarint64(DataInputStream in)
    throws IOException
  {
    long value = 0L;
    // Reads up to ten bytes at shifts 0 through 63; if the tenth still has its continuation bit,
    // it throws.
    for (int i = 0; i < 64; i += 7) {
      int current = in.readByte();
      value |= ((long) (current & 0x7F) << i); if ((current & 0x80) == 0)
        return value;
    }
    throw new IOException("invalid parsing of Pb Vint64");
  }

  private static long readFixed64(DataInputStream in)
    throws IOException
  {
    int b0 = in.readByte();
    int b1 = in.readByte();
    // Bytes are little-endian and masked to drop sign extension; Java evaluates operands left to
    // right, so the reads happen in byte order.
    return b0 & 0xFFL | (b1 & 0xFFL) << 8 | (in.readByte() & 0xFFL) << 16 | (in.readByte() & 0xFFL) << 24 | (in.readByte() & 0xFFL) << 32 | (in.readByte() & 0xFFL) << 40 | (in.readByte() & 0xFFL) << 48 | (in.readByte() & 0xFFL) << 56;
  }

  /**
   * Turns any IOException, including a clean end of stream, into tag 0, which parseFields treats
   * as end of message.
   */
  private static int readTagSafe(DataInputStream in)
  {
    int tag = 0;
    try {
      tag = readVarint32(in);
    } catch (IOException e) {
    }
    return tag;
  }

  private static int readFixed32(DataInputStream in)
    throws IOException
  {
    // Same little-endian assembly as readFixed64 over four bytes.
    int b0 = in.readByte();
    return (b0 & 0xFF) | (in.readByte() & 0xFF) << 8 | (in.readByte() & 0xFF) << 16 | (in.readByte() & 0xFF) << 24;
  }
}
