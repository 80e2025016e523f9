/*
 * Serializes statistics as tag-length-value fields and reads them back. encodeField writes a
 * 4-byte big-endian type tag, a 4-byte big-endian length and then the payload. decodeFields walks
 * a byte array of such fields in order, and the record classes nest one encoded field list inside
 * another field's payload. intToBytes and bytesToInt use the same big-endian layout for single
 * ints.
 */
package com.MelvaLor.business.stat.core;

import java.util.ArrayList;

/**
 * 编解码记录
 * 
 */
public final class RecordCodec {
	/**
	 * 编码一个字段
	 * 
	 * @param field
	 *            要编码的字段
	 * @return
	 */
	public static byte[] encodeField(TaggedField field) {
		byte[] data = field.getData();
		if (data == null) {
			data = new byte[0];
		}

		int type = field.getType();

		// Eight header bytes plus the payload; for type 9 (COUNTER64's ordinal) with a 3-byte
		// payload the result is 11 bytes: 00 00 00 09 00 00 00 03 followed by the payload.
		byte[] bytes = new byte[4 + 4 + data.length];

		bytes[0] = (byte) ((type >> 24) & 0xff);
		bytes[1] = (byte) ((type >> 16) & 0xff);
		bytes[2] = (byte) ((type >> 8) & 0xff);
		bytes[3] = (byte) (type & 0xff);

		int dataLength = data.length;
		bytes[4] = (byte) ((dataLength >> 24) & 0xff);
		bytes[5] = (byte) ((dataLength >> 16) & 0xff);
		bytes[6] = (byte) ((dataLength >> 8) & 0xff);
		bytes[7] = (byte) (dataLength & 0xff);

		if (dataLength != 0) {
			System.arraycopy(data, 0, bytes, 8, dataLength);
		}

		return bytes;
	}

	/**
	 * 解码字段
	 * 
	 * @param data
	 *            字节流
	 * @return
	 */
	public static TaggedField[] decodeFields(byte[] data) {
		ArrayList<TaggedField> list = new ArrayList<TaggedField>();

		// Anything shorter than one header yields an empty array rather than null.
		if (data == null || data.length < 8) {
			return list.toArray(new TaggedField[0]);
		}

		int i = 0;
		// Loops while a full 8-byte header remains, so trailing bytes shorter than that are
		// ignored.
		while (i <= data.length - 8) {
			int type = ((data[i++] & 0xff) << 8);
			type = (type + (data[i++] & 0xff)) << 8;
			type = (type + (data[i++] & 0xff)) << 8;
			type = type + (data[i++] & 0xff);

			int dataLength = ((data[i++] & 0xff) << 8);
			dataLength = (dataLength + (data[i++] & 0xff)) << 8;
			dataLength = (dataLength + (data[i++] & 0xff)) << 8;
			dataLength = dataLength + (data[i++] & 0xff);

			// 如果type和dataLength中出现负数或者type的值超过type的预定义编号，说明此字节流的构成已经不正确
			if ((type < 0) || (type > (DataType.values().length - 1))
					|| (dataLength < 0)) {
				break;
			}

			// 数据长度超出字节流时只跳过该字段头
			if (dataLength <= (data.length - i)) {
				// When the length overruns the buffer, i has already moved past the header, so the
				// next pass reads a new header starting where this payload would have begun.
				byte[] innerData = new byte[dataLength];
				System.arraycopy(data, i, innerData, 0, dataLength);

				i = i + dataLength;
				list.add(new TaggedField(type, innerData));
			}
		}
		return list.toArray(new TaggedField[0]);
	}

	/***
	 * 将编码整型
	 * 
	 * @param value
	 *            要编码的数
	 * @return
	 */
	public static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (value >> 24);
		bytes[1] = (byte) (value >> 16);
		bytes[2] = (byte) (value >> 8);
		bytes[3] = (byte) (value);
		return bytes;
	}

	/**
	 * 将字节数组解码成int型
	 * 
	 * @param b
	 *            /
	 * @return
	 */
	public static int bytesToInt(byte[] b) {
		// Reads only b[0..3], most significant byte first; shorter arrays throw
		// ArrayIndexOutOfBoundsException.
		int res = b[0] & 0xff;
		res = (res << 8) + (b[1] & 0xff);
		res = (res << 8) + (b[2] & 0xff);
		res = (res << 8) + (b[3] & 0xff);
		return res;
	}
}
