/*
 * Writes a DataMessage in the protobuf wire format. encode first sizes the whole message with
 * computeSize and allocates exactly that many bytes. Then writeFields walks the same fields in
 * index order, so the two switches must agree byte for byte on each type code, or the array comes
 * out short or overfilled. Nested messages (type 50) recurse through both methods. writeVarint32
 * shares a per-thread scratch buffer.
 */
package com.uc.base.data.core.protobuf;

import com.uc.base.data.core.CodedOutputStream;
import com.uc.base.data.core.DataField;
import com.uc.base.data.core.DataMessage;
import com.uc.util.IoUtils;

import java.io.IOException;

/**
 * 协议字段写入协议
 * 
 */
public final class MessageEncoder {

	/**
	 * Holds one byte array per thread, cast to byte[] in writeVarint32, which fills up to its
	 * first five slots, so each array must be at least five long.
	 */
	private static ThreadLocal scratchBuffers = new VarintScratchBuffer();

	/**
	 * Returns the encoded bytes, or null if writing throws an IOException; the stream is closed
	 * quietly in either case.
	 */
	protected static byte[] encode(DataMessage message) {
		byte[] bytes = null;
		CodedOutputStream out = null;
		try {
			// The output array is allocated once at the size computeSize reports, so that method
			// must count every byte writeFields emits.
			bytes = new byte[computeSize(message)];
			out = new CodedOutputStream(bytes);
			writeFields(out, message);
			return bytes;
		} catch (IOException e) {
			new StringBuilder("statCreateSyncData()>>").append(e
					.toString());
		} finally {
			IoUtils.closeQuietly(out);
		}
		return null;
	}

	/**
	 * Skips null and unset fields and writes each remaining one as a tag followed by its value. A
	 * type code with no case writes nothing, which matches the zero size computeSize gives it.
	 */
	private static void writeFields(CodedOutputStream out,
			DataMessage message) throws IOException {
		int count = message.fieldCount();
		for (int i = 0; i < count; i++) {
			DataField field = message.getField(i);
			if ((field == null) || (!field.isSet()))
				continue;
			int number = field.getNumber();
			int intValue;
			long longValue;
			long bits;
			switch (field.getType()) {
			case 1:
				intValue = field.getInt();
				writeTag(number, 0, out);
				// A negative int goes through the sign-extending branch of writeVarint32 and takes
				// five bytes.
				writeVarint32(intValue, out);
				break;
			case 2:
				intValue = field.getInt();
				writeTag(number, 0, out);
				writeVarint32(intValue, out);
				break;
			case 3:
				intValue = field.getInt();
				writeTag(number, 0, out);
				// ZigZag keeps small magnitudes short: 0, -1, 1 and -2 become 0, 1, 2 and 3.
				writeVarint32(zigZagEncode32(intValue), out);
				break;
			case 4:
			case 5:
				// Both codes share the four-byte low-order-first form under wire type 5.
				writeFixed32(number, field.getInt(), out);
				break;
			case 6:
				longValue = field.getLong();
				writeTag(number, 0, out);
				writeVarint64(longValue, out);
				break;
			case 7:
				longValue = field.getLong();
				writeTag(number, 0, out);
				writeVarint64(longValue, out);
				break;
			case 8:
				longValue = field.getLong();
				writeTag(number, 0, out);
				writeVarint64(zigZagEncode64(longValue), out);
				break;
			case 9:
			case 10:
				writeFixed64(number, field.getLong(), out);
				break;
			case 11:
				boolean bool = field.getBool();
				writeTag(number, 0, out);
				// A boolean is one varint byte, 1 or 0, matching the fixed size of 1 counted in
				// computeSize.
				writeVarint32(bool ? 1 : 0, out);
				break;
			case 12:
				writeBytes(number, field.getBytes(), out);
				break;
			case 13:
				writeBytes(number, field.getBytes(), out);
				break;
			case 14:
				// The raw IEEE bits are stored, so NaN payloads pass through unchanged.
				bits = (Double.doubleToRawLongBits(field.getDouble()));
				writeFixed64(number, bits, out);
				break;
			case 15:
				intValue = (Float.floatToRawIntBits(field.getFloat()));
				writeFixed32(number, intValue, out);
				break;
			case 50:
				// A field of type 50 must itself be a DataMessage, or the cast throws.
				DataMessage child = (DataMessage) field;
				if (child.isGroup()) {
					// group fields are written inline without tag or length
					writeFields(out, child);
				} else {
					// The child's byte length must precede its fields, so computeSize walks the
					// child here and writeFields walks it again; each nesting level repeats this
					// for its own subtree.
					int size = computeSize(child);
					writeTag(number, 2, out);
					writeVarint32(size, out);
					writeFields(out, child);
				}
			}
		}
	}

	/**
	 * For -1: -1 << 1 is -2, -1 >> 31 is -1, and -2 ^ -1 is 1; for 1 the result is 2.
	 */
	private static int zigZagEncode32(int value) {
		return value << 1 ^ value >> 31;
	}

	private static long zigZagEncode64(long value) {
		return value << 1 ^ value >> 63;
	}

	/**
	 * The wire type fills the low three bits; field 1 with wire type 2 gives tag 0x0A, one byte.
	 */
	private static void writeTag(int number, int wireType,
			CodedOutputStream out) throws IOException {
		writeVarint32(wireType | number << 3, out);
	}

	/**
	 * Emits seven bits per byte, low group first, with 0x80 on every byte but the last; 300
	 * becomes 0xAC then 0x02. A negative long keeps its top bit until the ninth shift and so
	 * always takes ten bytes.
	 */
	private static void writeVarint64(long value,
			CodedOutputStream out) throws IOException {
		for (;;) {
			if ((value & 0xFFFFFFFFFFFFFF80L) == 0L) {
				break;
			}
			out.write((int) value & 0x7F | 0x80);
			value >>>= 7;
		}
		out.write((int) value);
	}

	/**
	 * Writes four bytes, lowest first, after a wire-type-5 tag.
	 */
	private static void writeFixed32(int number, int value,
			CodedOutputStream out) throws IOException {
		writeTag(number, 5, out);
		out.writeByte(value & 0xFF);
		out.writeByte(value >> 8 & 0xFF);
		out.writeByte(value >> 16 & 0xFF);
		out.writeByte(value >> 24 & 0xFF);
	}

	/**
	 * Same layout as writeFixed32 but eight bytes after a wire-type-1 tag.
	 */
	private static void writeFixed64(int number, long value,
			CodedOutputStream out) throws IOException {
		writeTag(number, 1, out);
		out.write((int) value & 0xFF);
		out.write((int) (value >> 8) & 0xFF);
		out.write((int) (value >> 16) & 0xFF);
		out.write((int) (value >> 24) & 0xFF);
		out.write((int) (value >> 32) & 0xFF);
		out.write((int) (value >> 40) & 0xFF);
		out.write((int) (value >> 48) & 0xFF);
		out.write((int) (value >> 56) & 0xFF);
	}

	/**
	 * A null array writes nothing, not even the tag, matching the zero size computeSize gives it;
	 * an empty array writes the tag and a zero length.
	 */
	private static void writeBytes(int number, byte[] bytes,
			CodedOutputStream out) throws IOException {
		if (bytes != null) {
			writeTag(number, 2, out);
			writeVarint32(bytes.length, out);
			out.write(bytes, 0,
					bytes.length);
		}
	}

	/**
	 * Sums the encoded length of each set field with the same skips as writeFields. The tag is
	 * sized from number << 3 alone, since a wire type below 8 never changes the varint length.
	 */
	private static int computeSize(DataMessage message) {
		int total = 0;

		int count = message.fieldCount();
		for (int k = 0; k < count; k++) {
			DataField field = message.getField(k);
			if ((field == null) || (!field.isSet()))
				continue;
			int size = 0;
			int number;
			long longValue;
			switch (field.getType()) {
			case 1:
				number = field.getNumber();
				int intValue = field.getInt();
				// negative values are always written as five bytes
				size = computeVarint32Size(number << 3)
						+ (intValue < 0 ? 5 : computeVarint32Size(intValue));
				break;
			case 2:
				number = field.getNumber();
				intValue = field.getInt();
				size = computeVarint32Size(number << 3) + computeVarint32Size(intValue);
				break;
			case 3:
				number = field.getNumber();
				intValue = field.getInt();
				size = computeVarint32Size(number << 3)
						+ computeVarint32Size(zigZagEncode32(intValue));
				break;
			case 4:
			case 5:
			case 15:
				number = field.getNumber();
				// Fixed-width types add a constant 4 or 8 bytes to the tag, whatever the value.
				size = computeVarint32Size(number << 3) + 4;
				break;
			case 6:
				number = field.getNumber();
				longValue = field.getLong();
				size = computeVarint32Size(number << 3) + computeVarint64Size(longValue);
				break;
			case 7:
				number = field.getNumber();
				longValue = field.getLong();
				size = computeVarint32Size(number << 3) + computeVarint64Size(longValue);
				break;
			case 8:
				number = field.getNumber();
				longValue = field.getLong();
				size = computeVarint32Size(number << 3)
						+ computeVarint64Size(zigZagEncode64(longValue));
				break;
			case 9:
			case 10:
			case 14:
				number = field.getNumber();
				size = computeVarint32Size(number << 3) + 8;
				break;
			case 11:
				number = field.getNumber();
				size = computeVarint32Size(number << 3) + 1;
				break;
			case 12:
			case 13:
				number = field.getNumber();
				byte[] bytes = field.getBytes();
				if (bytes == null) {
					size = 0;
				} else {
					// Payload plus tag and length prefix: a 300-byte array under field 2 gives 300
					// + 1 + 2 = 303.
					size = bytes.length;
					size += computeVarint32Size(number << 3)
							+ computeVarint32Size(size);
				}
				break;
			case 50:
				number = field.getNumber();
				DataMessage child = (DataMessage) field;
				// A group counts only its fields, since writeFields emits neither tag nor length
				// for it.
				size = computeSize(child);
				if (!(child.isGroup())) {
					size += computeVarint32Size(number << 3)
							+ computeVarint32Size(size);
				}
				break;
			}
			total += size;
		}
		return total;
	}

	/**
	 * Counts seven-bit groups by testing which high bits are clear: below 128 is one byte, below
	 * 16384 two, and any value with bits 28 to 31 set, every negative included, five.
	 */
	private static int computeVarint32Size(int value) {
		if ((value & 0xFFFFFF80) == 0)
			return 1;
		if ((value & 0xFFFFC000) == 0)
			return 2;
		if ((value & 0xFFE00000) == 0)
			return 3;
		if ((value & 0xF0000000) == 0)
			return 4;
		return 5;
	}

	/**
	 * Same idea over ten lengths; the last test isolates the sign bit, so only a negative long
	 * reaches 10.
	 */
	private static int computeVarint64Size(long value) {
		if ((value & 0xFFFFFFFFFFFFFF80L) == 0L)
			return 1;
		if ((value & 0xFFFFFFFFFFFFC000L) == 0L)
			return 2;
		if ((value & 0xFFFFFFFFFFE00000L) == 0L)
			return 3;
		if ((value & 0xFFFFFFFFF0000000L) == 0L)
			return 4;
		if ((value & 0xFFFFFFF800000000L) == 0L)
			return 5;
		if ((value & 0xFFFFFC0000000000L) == 0L)
			return 6;
		if ((value & 0xFFFE000000000000L) == 0L)
			return 7;
		if ((value & 0xFF00000000000000L) == 0L)
			return 8;
		if ((value & 0x8000000000000000L) == 0L)
			return 9;
		return 10;
	}

	/**
	 * Negative values go through a byte-at-a-time loop, others are built in the scratch buffer and
	 * written in one call; both give the byte count computeVarint32Size reports.
	 */
	private static void writeVarint32(int value,
			CodedOutputStream out) throws IOException {
        int length;

        // The int is sign-extended against the long mask, so the first pass always writes a byte.
        // After the unsigned shift the value is non-negative, and the loop stops at five bytes in
        // all; for example, -1 gives four 0xFF bytes then 0x0F.
        if ((value & 0x80000000) != 0){
            for(;;){
                if ((value & 0xFFFFFFFFFFFFFF80L) == 0)
                  {
                    out.write(value);
                    return;
                  }
                out.write(value & 0x7F | 0x80);
                value >>>= 7;
              }
        }
        // non-negative values are assembled in a per-thread buffer and written at once
        byte[] scratchBuffer = (byte[])scratchBuffers.get();
        // Each byte first gets the continuation bit and the last one has it cleared; 300 gives
        // 0xAC, then 0x82 masked to 0x02, so the length is 2.
        scratchBuffer[0] =(byte)(value | 0x80);
        if (value < 128)
        {
            scratchBuffer[0] &=(byte)(0x7F);
          length = 1;
        }
        else{
            scratchBuffer[1] = (byte)(value >> 7 | 0x80);
            if (value < 16384){
                  scratchBuffer[1] &=(byte)( 0x7F);
                length = 2;
              }
            else {
                scratchBuffer[2] =(byte)( value >> 14 | 0x80);
                if (value < 2097152){
                        scratchBuffer[2] &=(byte)(0x7F);
                      length = 3;
                    }
                else{
                        scratchBuffer[3] =(byte)(value >> 21 | 0x80);
                        if (value < 268435456 ){
                                scratchBuffer[3] &= (byte)(0x7F);
                                length = 4;
                            }
                        else{
                                // The value is non-negative here, so value >> 28 is at most 7
                                // and needs no continuation bit.
                                scratchBuffer[4] = (byte)(value >> 28);
                                length = 5;
                            }
                    }
              }
        }
        out.write(scratchBuffer, 0 ,length);
      }
}
