/*
 * Keeps a 64-bit counter under a StatType and key; merge sums it and reset zeroes it. encodeData
 * builds a COUNTER64 field whose payload holds nested TYPE, KEY and LONG fields, and caches it in
 * encodedData until merge or reset clears the cache. fromBytes parses that payload back and reuses
 * it as the cache. StatRecord.decode calls fromBytes for COUNTER64 tags.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.TaggedField;

/**
 * 计数64记录
 * 
 */
public final class Counter64Record extends StatRecord {
	/** 计数 */
	private long count = 0;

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
	public Counter64Record(final StatType type, final String key, long count) {
		super();
		this.count = count;
		setType(type);
		setKey(key);
	}

	/**
	 * Both caches are cleared even when the count is already zero.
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
		return DataType.COUNTER64;
	}

	@Override
	public final void merge(StatRecord stat) {
		// Other record types are ignored; the sum wraps on long overflow.
		if (stat instanceof Counter64Record) {
			this.count += ((Counter64Record) stat).count;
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

	public final byte[] encodeData() {
		// 已有编码缓存时直接返回
		if (encodedData == null) {
			byte[] typeField = null;
			byte[] keyField = null;
			byte[] countField = null;
			int size = 0;

			// Type and key fields are written only when set, while the LONG field is always
			// present. With type set and key "ab", the payload is 12 + 10 + 16 = 38 bytes and the
			// cached field is 46.
			if (getType() != null) {
				typeField = RecordCodec.encodeField(new TaggedField(DataType.TYPE
						.ordinal(), RecordCodec.intToBytes(getType().ordinal())));
				size += typeField.length;
			}

			if (getKey() != null) {
				keyField = RecordCodec.encodeField(new TaggedField(DataType.KEY
						.ordinal(), getKey().getBytes()));
				size += keyField.length;
			}

			// Big-endian: a count of 1 becomes 00 00 00 00 00 00 00 01.
			byte[] longData = new byte[8];
			long l = count;
			longData[0] = (byte) (l >> 56);
			longData[1] = (byte) (l >> 48);
			longData[2] = (byte) (l >> 40);
			longData[3] = (byte) (l >> 32);
			longData[4] = (byte) (l >> 24);
			longData[5] = (byte) (l >> 16);
			longData[6] = (byte) (l >> 8);
			longData[7] = (byte) (l);

			countField = RecordCodec.encodeField(new TaggedField(DataType.LONG
					.ordinal(), longData));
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
					DataType.COUNTER64.ordinal(), recordField));
		}

		return encodedData;
	}

	/**
	 * 根据字节数组创立Counter64Record实例
	 * 
	 * @param data
	 *            生成Counter64Record实例的字节数组
	 * @return
	 */
	public static Counter64Record fromBytes(byte[] data) {
		// data is the payload of a COUNTER64 field. Unknown tags are skipped and a repeated tag
		// overrides the earlier one; missing tags leave key and type null and the count 0.
		TaggedField[] fields = RecordCodec.decodeFields(data);
		String key = null;
		StatType type = null;
		long record = 0;
		for (TaggedField field : fields) {
			if (field.getType() == DataType.KEY.ordinal()) {
				key = new String(field.getData());
			} else if (field.getType() == DataType.TYPE.ordinal()) {
				// A TYPE value outside StatType's range throws ArrayIndexOutOfBoundsException.
				type = StatType.values()[RecordCodec.bytesToInt(field
						.getData())];
			} else if (field.getType() == DataType.LONG.ordinal()) {
				byte[] long2btyes = field.getData();
				// Needs at least 8 bytes; rebuilds the value most significant byte first.
				record = long2btyes[0] & 0xff;
				record = (record << 8) + (long2btyes[1] & 0xff);
				record = (record << 8) + (long2btyes[2] & 0xff);
				record = (record << 8) + (long2btyes[3] & 0xff);
				record = (record << 8) + (long2btyes[4] & 0xff);
				record = (record << 8) + (long2btyes[5] & 0xff);
				record = (record << 8) + (long2btyes[6] & 0xff);
				record = (record << 8) + (long2btyes[7] & 0xff);
			}
		}

		Counter64Record record64 = new Counter64Record(type, key, record);
		// Re-wraps the input, so encodeData later returns the received bytes rather than a fresh
		// encoding.
		record64.encodedData = RecordCodec.encodeField(new TaggedField(
				DataType.COUNTER64.ordinal(), data));

		return record64;
	}

	@Override
	public final String getValueString() {
		if (cachedString == null) {
			cachedString = String.valueOf(count);
		}
		return cachedString;
	}

	public final String toString() {
		return String.valueOf(count);
	}

	/**
	 * Compares count, key and type, treating two null keys or two null types as equal; the caches
	 * are not compared.
	 */
	public final boolean equals(Object o) {
		boolean ret = true;
		if (o == this) { // 引用相等
			ret = true;
		} else if (!(o instanceof Counter64Record)) {
			ret = false;
		} else {
			Counter64Record cr = (Counter64Record) o;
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
		// Gives the length of the cached value text once getValueString has run, otherwise 4;
		// after getValueString on a count of 12345 it is 5.
		return cachedString != null ? cachedString.length() : 4;
	}
}
