/*
 * Holds a text stat value in a StringBuilder and can serialize it as tagged fields. Every method
 * that changes the text clears the inherited encodedData and cachedString caches, so encodeData
 * and getValueString rebuild from the current text. Appends can insert an optional separator, and
 * merge combines two records in a way that depends on this record's StatType. fromBytes rebuilds a
 * record from the inner fields that encodeData writes.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.TaggedField;

public final class StringRecord
  extends StatRecord
{
  private StringBuilder buffer = new StringBuilder();
  /**
   * When null, append concatenates with nothing in between.
   */
  private String separator = null;
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    // Delegates to copyShallow so a clone gets its own builder instead of sharing this one.
    return copyShallow();
  }
  
  /**
   * A null content is appended as the text "null" by StringBuilder.
   */
  public StringRecord(StatType type, String key, String content)
  {
    buffer.append(content);
    setType(type);
    setKey(key);
    encodedData = null;
    cachedString = null;
  }
  
  public StringRecord(StatType type, String key, String content, String separator)
  {
    buffer.append(content);
    this.separator = separator;
    setType(type);
    setKey(key);
    encodedData = null;
    cachedString = null;
  }
  
  public final void append(String text)
  {
    // The separator goes only between pieces: with ",", appending "a" to empty text gives "a", and
    // then appending "b" gives "a,b".
    if (separator != null)
    {
      int i = buffer.length();
      if (i > 0) {
        buffer.append(separator);
      }
    }
    buffer.append(text);
    encodedData = null;
    cachedString = null;
  }
  
  public final void replace(String text)
  {
    // Replaces the text but keeps the separator.
    buffer.delete(0, buffer.length());
    buffer.append(text);
    encodedData = null;
    cachedString = null;
  }
  
  public final String getContent()
  {
    return buffer.toString();
  }
  
  public final void flush()
  {
    // Delegates to report(), inherited from StatRecord.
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
  
  @Override
  public final void merge(StatRecord stat)
  {
    if ((stat instanceof StringRecord))
    {
      StringRecord other = (StringRecord)stat;
      // A null type or CORE_STAT concatenates; CORE_SERIALIZE overwrites with the other text; any
      // other type leaves the text as it is.
      if ((getType() != null) && (!StatType.CORE_STAT.equals(getType())))
      {
        if (StatType.CORE_SERIALIZE.equals(getType())) {
          buffer = new StringBuilder(other.buffer);
        }
      }
      else if (buffer != null)
      {
        // The other record's separator is used, not this one's: "a" merged with "b" carrying ";"
        // gives "a;b".
        if ((other.separator != null) && (buffer.length() > 0)) {
          buffer.append(other.separator);
        }
        buffer.append(other.buffer);
      }
      else
      {
        buffer = new StringBuilder(other.buffer);
      }
    }
    // The caches are cleared even when stat is not a StringRecord and nothing changed.
    encodedData = null;
    cachedString = null;
  }
  
  @Override
  public final StatRecord copyShallow()
    throws CloneNotSupportedException
  {
    StringRecord copy = (StringRecord)super.copyShallow();
    // Gives the copy its own builder so later edits on either record do not affect the other.
    copy.buffer = new StringBuilder(buffer);
    return copy;
  }
  
  @Override
  public final StatRecord copyAndDetach()
    throws CloneNotSupportedException
  {
    StringRecord copy = (StringRecord)super.copyAndDetach();
    // After the copy is taken, this record's text starts over empty.
    buffer = new StringBuilder();
    return copy;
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
    // Encoded bytes are reused until a change clears them.
    if (encodedData == null)
    {
      byte[] typeField = null;
      byte[] keyField = null;
      int size = 0;
      if (getType() != null)
      {
        typeField = RecordCodec.encodeField(new TaggedField(DataType.TYPE.ordinal(), RecordCodec.intToBytes(getType().ordinal())));
        size += typeField.length;
      }
      if (getKey() != null)
      {
        keyField = RecordCodec.encodeField(new TaggedField(DataType.KEY.ordinal(), getKey().getBytes()));
        size += keyField.length;
      }
      byte[] stringField = RecordCodec.encodeField(new TaggedField(DataType.STRING.ordinal(), buffer.toString().getBytes()));
      // The total length is the optional TYPE and KEY fields plus the STRING field.
      byte[] recordField = new byte[size + stringField.length];
      int index = 0;
      if (typeField != null)
      {
        System.arraycopy(typeField, 0, recordField, 0, typeField.length);
        index = 0 + typeField.length;
      }
      if (keyField != null)
      {
        System.arraycopy(keyField, 0, recordField, index, keyField.length);
        index += keyField.length;
      }
      System.arraycopy(stringField, 0, recordField, index, stringField.length);
      // The three inner fields are wrapped in one STRING_RECORD field; this is the value cached
      // and returned.
      encodedData = RecordCodec.encodeField(new TaggedField(DataType.STRING_RECORD.ordinal(), recordField));
    }
    return encodedData;
  }
  
  /**
   * Takes the inner field sequence, not the STRING_RECORD wrapper. Unknown tags are skipped, and a
   * repeated tag keeps its last value. A TYPE ordinal outside StatType throws
   * ArrayIndexOutOfBoundsException.
   */
  public static StringRecord fromBytes(byte[] data)
  {
    String key = null;
    TaggedField[] fields = RecordCodec.decodeFields(data);
    StatType type = null;
    String content = null;
    for (TaggedField field : fields)
    {
      if (field.getType() == DataType.KEY.ordinal()) {
        key = new String(field.getData());
      } else if (field.getType() == DataType.TYPE.ordinal()) {
        type = StatType.values()[RecordCodec.bytesToInt(field.getData())];
      } else if (field.getType() == DataType.STRING.ordinal()) {
        content = new String(field.getData());
      }
    }
    // The decoded record has no separator, so later appends on it concatenate directly. A missing
    // STRING field leaves content null, which becomes the text "null".
    StringRecord record = new StringRecord(type, key, content);
    // The caller's bytes are wrapped as the cached encoding, so any unknown fields in data stay in
    // what encodeData returns until the record is changed.
    record.encodedData = RecordCodec.encodeField(new TaggedField(DataType.STRING_RECORD.ordinal(), data));
    return record;
  }
  
  @Override
  public final String getValueString()
  {
    // Computed once, then reused until a change clears it.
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
  
  @Override
  public final boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StringRecord)) {
      return false;
    }
    StringRecord other = (StringRecord)o;
    String key = getKey();
    String otherKey = other.getKey();
    StatType type = getType();
    StatType otherType = other.getType();
    // Equality compares text, key and type; the separator is ignored, so two records that differ
    // only in separator are equal.
    return (other.buffer.toString().equals(buffer.toString())) && ((key == otherKey) || ((key != null) && (key.equals(otherKey)))) && ((type == otherType) || ((type != null) && (type.equals(otherType))));
  }
  
  @Override
  public final long getSize()
  {
    // The size is the character count of the text, not the byte length of its encoding.
    return buffer.length();
  }
}
