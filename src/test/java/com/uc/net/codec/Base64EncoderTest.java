package com.uc.net.codec;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64EncoderTest
{
    @Test
    public void padsTheTailAndBreaksTheLineEvery76Chars() throws Exception
    {
        assertEquals("QQ==", Base64Encoder.encode("A".getBytes("US-ASCII"), null));
        assertEquals("QUI=", Base64Encoder.encode("AB".getBytes("US-ASCII"), "US-ASCII"));
        assertEquals("dXNlcjpwYXNz", Base64Encoder.encode("user:pass".getBytes("US-ASCII"), null));

        byte[] data = new byte[62];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) (255 - i * 3);
        }
        Base64.Encoder java = Base64.getEncoder();
        String expected = java.encodeToString(Arrays.copyOfRange(data, 0, 57)) + "\n"
                + java.encodeToString(Arrays.copyOfRange(data, 57, 62));
        assertEquals(expected, Base64Encoder.encode(data, null));
    }
}
