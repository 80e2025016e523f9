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
	 * writeVarint32 casts each thread's value to byte[] and writes up to index 4, so the value
	 * must be an array of at least five bytes.
	 */
	private static ThreadLocal scratchBuffers = new VarintScratchBuffer();

	/**
	 * The array is sized exactly by computeSize, so computeSize and writeFields must count the
	 * same bytes for every field type. Returns null when writing throws. The stream is closed on
	 * every path.
	 */
	protected static byte[] encode(DataMessage paramMessage) {
		byte[] bArr = null;
		CodedOutputStream localMyCodedOutputStream = null;
		try {
			bArr = new byte[computeSize(paramMessage)];
			localMyCodedOutputStream = new CodedOutputStream(bArr);
			writeFields(localMyCodedOutputStream, paramMessage);
			return bArr;
		} catch (IOException localIOException) {
			new StringBuilder("statCreateSyncData()>>").append(localIOException
					.toString());
		} finally {
			IoUtils.closeQuietly(localMyCodedOutputStream);
		}
		return null;
	}

	/**
	 * Writes set fields in index order. Null or unset fields emit nothing, as computeSize counts
	 * them. A tag is field number << 3 | wire type, so field 1 with wire type 2 gives 0x0A.
	 */
	private static void writeFields(CodedOutputStream paramMyCodedOutputStream,
			DataMessage paramMessage) throws IOException {
		int i1 = paramMessage.fieldCount();
		for (int i = 0; i < i1; i++) {
			DataField localField = paramMessage.getField(i);
			if ((localField == null) || (!localField.isSet()))
				continue;
			int j = localField.getNumber();
			int k;
			long l3;
			long l1;
			switch (localField.getType()) {
			case 1:
				k = localField.getInt();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint32(k, paramMyCodedOutputStream);
				break;
			case 2:
				k = localField.getInt();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint32(k, paramMyCodedOutputStream);
				break;
			case 3:
				k = localField.getInt();
				writeTag(j, 0, paramMyCodedOutputStream);
				// ZigZag keeps small negatives short: -1 is sent as 1 and -2 as 3, instead of five
				// bytes.
				writeVarint32(zigZagEncode32(k), paramMyCodedOutputStream);
				break;
			case 4:
			case 5:
				writeFixed32(j, localField.getInt(), paramMyCodedOutputStream);
				break;
			case 6:
				l3 = localField.getLong();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint64(l3, paramMyCodedOutputStream);
				break;
			case 7:
				l3 = localField.getLong();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint64(l3, paramMyCodedOutputStream);
				break;
			case 8:
				l3 = localField.getLong();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint64(zigZagEncode64(l3), paramMyCodedOutputStream);
				break;
			case 9:
			case 10:
				writeFixed64(j, localField.getLong(), paramMyCodedOutputStream);
				break;
			case 11:
				boolean bool = localField.getBool();
				writeTag(j, 0, paramMyCodedOutputStream);
				writeVarint32(bool ? 1 : 0, paramMyCodedOutputStream);
				break;
			case 12:
				writeBytes(j, localField.getBytes(), paramMyCodedOutputStream);
				break;
			case 13:
				writeBytes(j, localField.getBytes(), paramMyCodedOutputStream);
				break;
			case 14:
				// Raw bits keep each NaN payload unchanged. The value is written as a
				// little-endian fixed64.
				l1 = (Double.doubleToRawLongBits(localField.getDouble()));
				writeFixed64(j, l1, paramMyCodedOutputStream);
				break;
			case 15:
				k = (Float.floatToRawIntBits(localField.getFloat()));
				writeFixed32(j, k, paramMyCodedOutputStream);
				break;
			case 50:
				// A field of type 50 must itself be a DataMessage, or the cast throws.
				DataMessage localMyMessage = (DataMessage) localField;
				if (localMyMessage.isGroup()) {
					// group fields are written inline without tag or length
					writeFields(paramMyCodedOutputStream, localMyMessage);
				} else {
					// The length prefix is computed from the same fields that writeFields emits
					// next, so it must match them exactly.
					int i2 = computeSize(localMyMessage);
					writeTag(j, 2, paramMyCodedOutputStream);
					writeVarint32(i2, paramMyCodedOutputStream);
					writeFields(paramMyCodedOutputStream, localMyMessage);
				}
			}
		}
	}

	/**
	 * The arithmetic >> spreads the sign bit: 1 becomes 2, -1 becomes 1, -2 becomes 3.
	 */
	private static int zigZagEncode32(int paramInt) {
		return paramInt << 1 ^ paramInt >> 31;
	}

	private static long zigZagEncode64(long paramLong) {
		return paramLong << 1 ^ paramLong >> 63;
	}

	private static void writeTag(int paramInt1, int paramInt2,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
		// The wire type takes the low three bits, so it must stay in 0..7.
		writeVarint32(paramInt2 | paramInt1 << 3, paramMyCodedOutputStream);
	}

	/**
	 * Each byte carries 7 bits, lowest group first, with the high bit set while more bytes follow:
	 * 300 gives AC 02. The unsigned shift ends the loop, so a negative value takes ten bytes.
	 */
	private static void writeVarint64(long paramLong,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
		for (;;) {
			if ((paramLong & 0xFFFFFFFFFFFFFF80L) == 0L) {
				break;
			}
			paramMyCodedOutputStream.write((int) paramLong & 0x7F | 0x80);
			paramLong >>>= 7;
		}
		paramMyCodedOutputStream.write((int) paramLong);
	}

	/**
	 * Writes wire type 5, then the value least significant byte first: 0x01020304 becomes 04 03 02
	 * 01.
	 */
	private static void writeFixed32(int paramInt1, int paramInt2,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
		writeTag(paramInt1, 5, paramMyCodedOutputStream);
		paramMyCodedOutputStream.writeByte(paramInt2 & 0xFF);
		paramMyCodedOutputStream.writeByte(paramInt2 >> 8 & 0xFF);
		paramMyCodedOutputStream.writeByte(paramInt2 >> 16 & 0xFF);
		paramMyCodedOutputStream.writeByte(paramInt2 >> 24 & 0xFF);
	}

	/**
	 * Writes wire type 1, then eight value bytes least significant first.
	 */
	private static void writeFixed64(int paramInt, long paramLong,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
		writeTag(paramInt, 1, paramMyCodedOutputStream);
		paramMyCodedOutputStream.write((int) paramLong & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 8) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 16) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 24) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 32) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 40) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 48) & 0xFF);
		paramMyCodedOutputStream.write((int) (paramLong >> 56) & 0xFF);
	}

	/**
	 * A null array writes nothing, not even the tag, which matches the zero that computeSize
	 * counts. An empty array still writes its tag and a length of 0.
	 */
	private static void writeBytes(int paramInt, byte[] paramArrayOfByte,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
		if (paramArrayOfByte != null) {
			writeTag(paramInt, 2, paramMyCodedOutputStream);
			writeVarint32(paramArrayOfByte.length, paramMyCodedOutputStream);
			paramMyCodedOutputStream.write(paramArrayOfByte, 0,
					paramArrayOfByte.length);
		}
	}

	/**
	 * Sums the bytes writeFields will emit. Tag size uses number << 3 alone, because the wire type
	 * in the low three bits never changes the varint length.
	 */
	private static int computeSize(DataMessage paramMessage) {
		int j = 0;

		int m = paramMessage.fieldCount();
		for (int k = 0; k < m; k++) {
			DataField localField = paramMessage.getField(k);
			if ((localField == null) || (!localField.isSet()))
				continue;
			int i = 0;
			int i1;
			long l2;
			switch (localField.getType()) {
			case 1:
				i1 = localField.getNumber();
				int n = localField.getInt();
				// negative values are always written as five bytes
				i = computeVarint32Size(i1 << 3)
						+ (n < 0 ? 5 : computeVarint32Size(n));
				break;
			case 2:
				i1 = localField.getNumber();
				n = localField.getInt();
				i = computeVarint32Size(i1 << 3) + computeVarint32Size(n);
				break;
			case 3:
				i1 = localField.getNumber();
				n = localField.getInt();
				i = computeVarint32Size(i1 << 3)
						+ computeVarint32Size(zigZagEncode32(n));
				break;
			case 4:
			case 5:
			case 15:
				i1 = localField.getNumber();
				i = computeVarint32Size(i1 << 3) + 4;
				break;
			case 6:
				i1 = localField.getNumber();
				l2 = localField.getLong();
				i = computeVarint32Size(i1 << 3) + computeVarint64Size(l2);
				break;
			case 7:
				i1 = localField.getNumber();
				l2 = localField.getLong();
				i = computeVarint32Size(i1 << 3) + computeVarint64Size(l2);
				break;
			case 8:
				i1 = localField.getNumber();
				l2 = localField.getLong();
				i = computeVarint32Size(i1 << 3)
						+ computeVarint64Size(zigZagEncode64(l2));
				break;
			case 9:
			case 10:
			case 14:
				i1 = localField.getNumber();
				i = computeVarint32Size(i1 << 3) + 8;
				break;
			case 11:
				i1 = localField.getNumber();
				i = computeVarint32Size(i1 << 3) + 1;
				break;
			case 12:
			case 13:
				i1 = localField.getNumber();
				byte[] arrayOfByte = localField.getBytes();
				if (arrayOfByte == null) {
					i = 0;
				} else {
					i = arrayOfByte.length;
					// For field 1 holding 200 bytes, this gives 200 + 1 tag byte + 2 length bytes
					// = 203.
					i += computeVarint32Size(i1 << 3)
							+ computeVarint32Size(i);
				}
				break;
			case 50:
				i1 = localField.getNumber();
				DataMessage localMyMessage = (DataMessage) localField;
				i = computeSize(localMyMessage);
				// Groups add no tag or length, matching writeFields.
				if (!(localMyMessage.isGroup())) {
					i += computeVarint32Size(i1 << 3)
							+ computeVarint32Size(i);
				}
				break;
			}
			j += i;
		}
		return j;
	}

	/**
	 * 0..127 takes 1 byte, below 2^14 takes 2, below 2^21 takes 3, and below 2^28 takes 4.
	 * Anything else, including every negative value, takes 5, as writeVarint32 emits.
	 */
	private static int computeVarint32Size(int paramInt) {
		if ((paramInt & 0xFFFFFF80) == 0)
			return 1;
		if ((paramInt & 0xFFFFC000) == 0)
			return 2;
		if ((paramInt & 0xFFE00000) == 0)
			return 3;
		if ((paramInt & 0xF0000000) == 0)
			return 4;
		return 5;
	}

	/**
	 * A negative value needs all ten bytes, as writeVarint64 emits.
	 */
	private static int computeVarint64Size(long paramLong) {
		if ((paramLong & 0xFFFFFFFFFFFFFF80L) == 0L)
			return 1;
		if ((paramLong & 0xFFFFFFFFFFFFC000L) == 0L)
			return 2;
		if ((paramLong & 0xFFFFFFFFFFE00000L) == 0L)
			return 3;
		if ((paramLong & 0xFFFFFFFFF0000000L) == 0L)
			return 4;
		if ((paramLong & 0xFFFFFFF800000000L) == 0L)
			return 5;
		if ((paramLong & 0xFFFFFC0000000000L) == 0L)
			return 6;
		if ((paramLong & 0xFFFE000000000000L) == 0L)
			return 7;
		if ((paramLong & 0xFF00000000000000L) == 0L)
			return 8;
		if ((paramLong & 0x8000000000000000L) == 0L)
			return 9;
		return 10;
	}

	private static void writeVarint32(int paramInt,
			CodedOutputStream paramMyCodedOutputStream) throws IOException {
        int i;

        // The sign-extended value never clears the long mask until four unsigned shifts remove the
        // sign bit. The fifth byte then holds the top four bits: -1 becomes FF FF FF FF 0F.
        if ((paramInt & 0x80000000) != 0){
            for(;;){
                if ((paramInt & 0xFFFFFFFFFFFFFF80L) == 0)
                  {
                    paramMyCodedOutputStream.write(paramInt);
                    return;
                  }
                paramMyCodedOutputStream.write(paramInt & 0x7F | 0x80);
                paramInt >>>= 7;
              }
        }
        // non-negative values are assembled in a per-thread buffer and written at once
        byte[] scratchBuffer = (byte[])scratchBuffers.get();
        // Each byte first gets the continuation bit, which is cleared once that byte turns out to
        // be the last.
        scratchBuffer[0] =(byte)(paramInt | 0x80);
        if (paramInt < 128)
        {
            scratchBuffer[0] &=(byte)(0x7F);
          i = 1;
        }
        else{
            scratchBuffer[1] = (byte)(paramInt >> 7 | 0x80);
            if (paramInt < 16384){
                  scratchBuffer[1] &=(byte)( 0x7F);
                i = 2;
              }
            else {
                scratchBuffer[2] =(byte)( paramInt >> 14 | 0x80);
                if (paramInt < 2097152){
                        scratchBuffer[2] &=(byte)(0x7F);
                      i = 3;
                    }
                else{
                        scratchBuffer[3] =(byte)(paramInt >> 21 | 0x80);
                        if (paramInt < 268435456 ){
                                scratchBuffer[3] &= (byte)(0x7F);
                                i = 4;
                            }
                        else{
                                // The value is non-negative here, so paramInt >> 28 is at most 7
                                // and needs no continuation bit.
                                scratchBuffer[4] = (byte)(paramInt >> 28);
                                i = 5;
                            }
                    }
              }
        }
        paramMyCodedOutputStream.write(scratchBuffer, 0 ,i);
      }
}
