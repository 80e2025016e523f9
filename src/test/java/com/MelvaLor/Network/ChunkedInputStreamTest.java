package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChunkedInputStreamTest
{
    @Test
    public void writeToSavesOnlyWhatWasAppendedSinceTheLastWrite()
    {
        ChunkedInputStream body = new ChunkedInputStream();
        byte[] reused = "HTTP body part one|garbage".getBytes(StandardCharsets.US_ASCII);
        assertEquals(18, body.append(reused, 18, true));
        reused[0] = 'X';
        body.append(" two".getBytes(StandardCharsets.US_ASCII), 4, false);

        ByteArrayOutputStream disk = new ByteArrayOutputStream();
        assertTrue(body.writeTo(disk));
        assertEquals("HTTP body part one two", disk.toString());

        body.append(" three".getBytes(StandardCharsets.US_ASCII), 6, false);
        assertTrue(body.writeTo(disk));
        assertEquals("HTTP body part one two three", disk.toString());
        assertEquals(28, body.getLength());

        body.clear();
        body.append("next".getBytes(StandardCharsets.US_ASCII), 4, false);
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        body.writeTo(again);
        assertEquals("next", again.toString());
    }
}
