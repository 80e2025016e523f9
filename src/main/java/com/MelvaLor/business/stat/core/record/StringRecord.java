package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.TaggedField;

/**
 * Statistic record whose value is accumulated text. Every mutation clears encodedData and
 * cachedString. encodeData and getValueString return those caches while they are non-null, so
 * skipping the clear would serve stale content.
 */
public final class StringRecord
  extends StatRecord
{
  private StringBuilder buffer = new StringBuilder();
  private String separator = null;
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    // Delegates to copyShallow, so the clone gets its own builder and later appends to either
    // record leave the other unchanged.
    return copyShallow();
  }
  
  public StringRecord(StatType paramRecordType, String paramString1, String paramString2)
  {
    // StringBuilder appends a null content as the four characters "null".
    buffer.append(paramString2);
    setType(paramRecordType);
    setKey(paramString1);
    encodedData = null;
    cachedString = null;
  }
  
  public StringRecord(StatType paramRecordType, String paramString1, String paramString2, String paramString3)
  {
    buffer.append(paramString2);
    // With a separator set, append puts it between entries but never before the first one.
    separator = paramString3;
    setType(paramRecordType);
    setKey(paramString1);
    encodedData = null;
    cachedString = null;
  }
  
  /**
   * Example: with separator "," and content "a", append("b") gives "a,b". On an empty buffer,
   * append("a") gives just "a". Without a separator, entries run together.
   */
  public final void append(String paramString)
  {
    if (separator != null)
    {
      int i = buffer.length();
      if (i > 0) {
        buffer.append(separator);
      }
    }
    buffer.append(paramString);
    encodedData = null;
    cachedString = null;
  }
  
  public final void replace(String paramString)
  {
    buffer.delete(0, buffer.length());
    buffer.append(paramString);
    encodedData = null;
    cachedString = null;
  }
  
  public final String getContent()
  {
    return buffer.toString();
  }
  
  public final void flush()
  {
    report();
  }
  
  @Override
  public final void reset()
  {
    if (buffer != null)
    {
      buffer.delete(0, buffer.length());
      encodedData = null;
      cachedString = null;
    }
  }
  
  @Override
  public final DataType getDataType()
  {
    return DataType.STRING_RECORD;
  }
  
  /**
   * A CORE_STAT record, or one with no type, appends the other's content, joined by the other
   * record's separator. CORE_SERIALIZE replaces the content with a copy of the other's. Any other
   * type keeps its content. A non-StringRecord argument changes nothing but the caches.
   */
  @Override
  public final void merge(StatRecord paramStatRecord)
  {
    if ((paramStatRecord instanceof StringRecord))
    {
      StringRecord localStringRecord = (StringRecord)paramStatRecord;
      if ((getType() != null) && (!StatType.CORE_STAT.equals(getType())))
      {
        if (StatType.CORE_SERIALIZE.equals(getType())) {
          buffer = new StringBuilder(localStringRecord.buffer);
        }
      }
      else if (buffer != null)
      {
        if ((localStringRecord.separator != null) && (buffer.length() > 0)) {
          buffer.append(localStringRecord.separator);
        }
        buffer.append(localStringRecord.buffer);
      }
      else
      {
        buffer = new StringBuilder(localStringRecord.buffer);
      }
    }
    encodedData = null;
    cachedString = null;
  }
  
  @Override
  public final StatRecord copyShallow()
    throws CloneNotSupportedException
  {
    StringRecord localStringRecord = (StringRecord)super.copyShallow();
    localStringRecord.buffer = new StringBuilder(buffer);
    return localStringRecord;
  }
  
  @Override
  public final StatRecord copyAndDetach()
    throws CloneNotSupportedException
  {
    StringRecord localStringRecord = (StringRecord)super.copyAndDetach();
    // This record continues with a fresh empty buffer, so appends made after the copy never reach
    // the returned record.
    buffer = new StringBuilder();
    return localStringRecord;
  }
  
  /**
   * Layout is one STRING_RECORD field wrapping, in order, an optional TYPE field, an optional KEY
   * field and the STRING field. TYPE holds the StatType ordinal, so reordering that enum changes
   * the meaning of stored bytes. Text uses the platform default charset, the same one fromBytes
   * decodes with. The separator is not written.
   */
  @Override
  public final byte[] encodeData()
  {
    if (encodedData == null)
    {
      byte[] arrayOfByte1 = null;
      byte[] arrayOfByte2 = null;
      int i = 0;
      if (getType() != null)
      {
        arrayOfByte1 = RecordCodec.encodeField(new TaggedField(DataType.TYPE.ordinal(), RecordCodec.intToBytes(getType().ordinal())));
        i += arrayOfByte1.length;
      }
      if (getKey() != null)
      {
        arrayOfByte2 = RecordCodec.encodeField(new TaggedField(DataType.KEY.ordinal(), getKey().getBytes()));
        i += arrayOfByte2.length;
      }
      byte[] arrayOfByte3 = RecordCodec.encodeField(new TaggedField(DataType.STRING.ordinal(), buffer.toString().getBytes()));
      byte[] arrayOfByte4 = new byte[i + arrayOfByte3.length];
      int j = 0;
      if (arrayOfByte1 != null)
      {
        System.arraycopy(arrayOfByte1, 0, arrayOfByte4, 0, arrayOfByte1.length);
        j = 0 + arrayOfByte1.length;
      }
      if (arrayOfByte2 != null)
      {
        System.arraycopy(arrayOfByte2, 0, arrayOfByte4, j, arrayOfByte2.length);
        j += arrayOfByte2.length;
      }
      System.arraycopy(arrayOfByte3, 0, arrayOfByte4, j, arrayOfByte3.length);
      encodedData = RecordCodec.encodeField(new TaggedField(DataType.STRING_RECORD.ordinal(), arrayOfByte4));
    }
    return encodedData;
  }
  
  /**
   * Takes the inner field sequence, not the STRING_RECORD wrapper. Unknown tags are skipped, and a
   * repeated tag keeps its last value. A TYPE ordinal outside StatType throws
   * ArrayIndexOutOfBoundsException.
   */
  public static StringRecord fromBytes(byte[] paramArrayOfByte)
  {
    String localKey = null;
    TaggedField[] arrayOfTaggedField = RecordCodec.decodeFields(paramArrayOfByte);
    StatType localRecordType = null;
    String localContent = null;
    for (TaggedField localTaggedField : arrayOfTaggedField)
    {
      if (localTaggedField.getType() == DataType.KEY.ordinal()) {
        localKey = new String(localTaggedField.getData());
      } else if (localTaggedField.getType() == DataType.TYPE.ordinal()) {
        localRecordType = StatType.values()[RecordCodec.bytesToInt(localTaggedField.getData())];
      } else if (localTaggedField.getType() == DataType.STRING.ordinal()) {
        localContent = new String(localTaggedField.getData());
      }
    }
    StringRecord localStringRecord = new StringRecord(localRecordType, localKey, localContent);
    // Caches the wrapped input, so encodeData returns it until the first mutation.
    localStringRecord.encodedData = RecordCodec.encodeField(new TaggedField(DataType.STRING_RECORD.ordinal(), paramArrayOfByte));
    return localStringRecord;
  }
  
  @Override
  public final String getValueString()
  {
    if (cachedString == null) {
      cachedString = buffer.toString();
    }
    return cachedString;
  }
  
  @Override
  public final String toString()
  {
    return buffer.toString();
  }
  
  /**
   * Records are equal when content, key and type match; the separator is ignored.
   */
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof StringRecord)) {
      return false;
    }
    StringRecord localStringRecord = (StringRecord)paramObject;
    String str1 = getKey();
    String str2 = localStringRecord.getKey();
    StatType localType1 = getType();
    StatType localType2 = localStringRecord.getType();
    return (localStringRecord.buffer.toString().equals(buffer.toString())) && ((str1 == str2) || ((str1 != null) && (str1.equals(str2)))) && ((localType1 == localType2) || ((localType1 != null) && (localType1.equals(localType2))));
  }
  
  /**
   * Counts characters, not encoded bytes.
   */
  @Override
  public final long getSize()
  {
    return buffer.length();
  }
}
