package com.MelvaLor.business.stat.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordCodecTest
{
    private static byte[] concat(byte[]... parts)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
        {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void encodedFieldsDecodeInOrder()
    {
        byte[] key = "ffabb_003".getBytes();
        byte[] count = RecordCodec.intToBytes(-70000);
        byte[] data = concat(RecordCodec.encodeField(new TaggedField(DataType.KEY.ordinal(), key)),
                RecordCodec.encodeField(new TaggedField(DataType.INT32.ordinal(), count)),
                RecordCodec.encodeField(new TaggedField(DataType.STRING.ordinal(), null)));

        TaggedField[] fields = RecordCodec.decodeFields(data);
        assertEquals(3, fields.length);
        assertEquals(DataType.KEY.ordinal(), fields[0].getType());
        assertArrayEquals(key, fields[0].getData());
        assertEquals(-70000, RecordCodec.bytesToInt(fields[1].getData()));
        assertEquals(0, fields[2].getData().length);
    }

    @Test
    public void unknownTypeEndsDecodingAndKeepsEarlierFields()
    {
        byte[] data = concat(RecordCodec.encodeField(new TaggedField(DataType.COUNTER.ordinal(), new byte[] {1})),
                RecordCodec.encodeField(new TaggedField(DataType.values().length, new byte[] {2})),
                RecordCodec.encodeField(new TaggedField(DataType.LONG.ordinal(), new byte[] {3})));

        TaggedField[] fields = RecordCodec.decodeFields(data);
        assertEquals(1, fields.length);
        assertEquals(DataType.COUNTER.ordinal(), fields[0].getType());
    }
}
