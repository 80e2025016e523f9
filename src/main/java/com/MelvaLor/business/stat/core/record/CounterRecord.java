/*
 * Keeps a 32-bit counter under a StatType and key; merge sums it and reset zeroes it. encodeData
 * nests TYPE, KEY and INT32 fields inside a COUNTER field and caches the result until merge or
 * reset clears it. fromBytes parses that payload and keeps it as the cache. StatRecord.decode
 * calls fromBytes for COUNTER tags.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.TaggedField;

/**
 * 计数记录
 * 
 */
public final class CounterRecord extends StatRecord {
	/** 计数 */
	private int count = 0;

	/**
	 * 构造函数
	 * 
	 * @param type
	 *            数据类型
	 * @param key
	 *            计数Key值（确保唯一性）
	 * @param count
	 *            计数个数
	 */
	public CounterRecord(final StatType type, final String key,	int count) {
		super();
		this.count = count;
		setType(type);
		setKey(key);
	}

	/**
	 * Clears both caches even if the count is already zero.
	 */
	public final void reset() {
		if (count != 0) {
			count = 0;
			encodedData = null;
			cachedString = null;
		}
		encodedData = null;
		cachedString = null;
	}

	public final DataType getDataType() {
		return DataType.COUNTER;
	}

	@Override
	public final void merge(StatRecord stat) {
		// Only CounterRecord counts are added; int overflow wraps.
		if (stat instanceof CounterRecord) {
			this.count += ((CounterRecord) stat).count;
			encodedData = null;
			cachedString = null;
		}
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.copyShallow();
	}

	@Override
	public final StatRecord copyShallow() throws CloneNotSupportedException {
		return (StatRecord) super.copyShallow();
	}

	@Override
	public final StatRecord copyAndDetach() throws CloneNotSupportedException {
		return (StatRecord) super.copyAndDetach();
	}

	@Override
	public final byte[] encodeData() {
		// 已有编码缓存时直接返回
		if (encodedData == null) {
			byte[] typeField = null;
			byte[] keyField = null;
			byte[] countField = null;
			int size = 0;

			// Type and key are written only when set, while the INT32 count is always written.
			// With type set and key "ab", the payload is 12 + 10 + 12 = 34 bytes and the cached
			// field is 42.
			if (getType() != null) {
				typeField = RecordCodec.encodeField(new TaggedField(DataType.TYPE
						.ordinal(),
						RecordCodec.intToBytes(getType().ordinal())));
				size += typeField.length;
			}

			if (getKey() != null) {
				// getBytes uses the platform default charset, matching the new String call in
				// fromBytes.
				keyField = RecordCodec.encodeField(new TaggedField(DataType.KEY
						.ordinal(), getKey().getBytes()));
				size += keyField.length;
			}

			countField = RecordCodec.encodeField(new TaggedField(DataType.INT32
					.ordinal(), RecordCodec.intToBytes(count)));
			size += countField.length;

			byte[] recordField = new byte[size];
			int index = 0;
			if (typeField != null) {
				System.arraycopy(typeField, 0, recordField, index, typeField.length);
				index += typeField.length;
			}

			if (keyField != null) {
				System.arraycopy(keyField, 0, recordField, index, keyField.length);
				index += keyField.length;
			}

			System.arraycopy(countField, 0, recordField, index, countField.length);

			encodedData = RecordCodec.encodeField(new TaggedField(
					DataType.COUNTER.ordinal(), recordField));
		}

		return encodedData;
	}

	/**
	 * 根据字节数组创立CounterRecord实例
	 * 
	 * @param data
	 *            生成CounterRecord实例的字节数组
	 * @return
	 */
	public static CounterRecord fromBytes(byte[] data) {
		// Parses a COUNTER payload: unknown tags are skipped, repeated tags overwrite earlier
		// ones, and missing tags leave key and type null and the count 0.
		TaggedField[] fields = RecordCodec.decodeFields(data);
		String key = null;
		int count = 0;
		StatType type = null;
		for (TaggedField field : fields) {
			if (field.getType() == DataType.KEY.ordinal()) {
				key = new String(field.getData());
			} else if (field.getType() == DataType.TYPE.ordinal()) {
				// A TYPE value outside StatType's range throws ArrayIndexOutOfBoundsException.
				type = StatType.values()[RecordCodec.bytesToInt(field
						.getData())];
			} else if (field.getType() == DataType.INT32.ordinal()) {
				count = RecordCodec.bytesToInt(field.getData());
			}
		}

		CounterRecord record = new CounterRecord(type, key, count);
		// Wraps the input back into a COUNTER field, so encodeData returns it unchanged.
		record.encodedData = RecordCodec
				.encodeField(new TaggedField(DataType.COUNTER.ordinal(), data));

		return record;
	}

	@Override
	public final String getValueString() {
		// Cached until merge or reset clears it; toString builds a new string on each call.
		if (cachedString == null) {
			cachedString = String.valueOf(count);
		}
		return cachedString;
	}

	public final String toString() {
		return String.valueOf(count);
	}

	/**
	 * Equal when count, key and type all match, with null matching null.
	 */
	public final boolean equals(Object o) {
		boolean ret = true;
		if (o == this) { // 引用相等
			ret = true;
		} else if (!(o instanceof CounterRecord)) {
			ret = false;
		} else {
			CounterRecord cr = (CounterRecord) o;
			String key = getKey();
			String crKey = cr.getKey();
			StatType type = getType();
			StatType crType = cr.getType();
			ret = (count == cr.count)
					&& (key == crKey || (key != null && key.equals(crKey)))
					&& (type == crType || (type != null && type.equals(crType)));
		}
		return ret;
	}

	@Override
	public final long getSize() {
		// Gives the text length of the cached value once getValueString has run, otherwise 4.
		return cachedString != null ? cachedString.length() : 4;
	}
}
