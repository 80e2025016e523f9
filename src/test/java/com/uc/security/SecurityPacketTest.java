package com.uc.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityPacketTest
{
    private static byte[] wrap(SecurityPacket packet)
    {
        byte[] header = packet.toHeader();
        byte[] payload = packet.getPayload();
        byte[] all = Arrays.copyOf(header, header.length + payload.length);
        System.arraycopy(payload, 0, all, header.length, payload.length);
        return all;
    }

    @Test
    public void encryptedPacketCarriesUcmdHeaderAndUnwrapsToTheContent()
    {
        byte[] content = "bookmark=1;url=http://example.org/".getBytes(StandardCharsets.UTF_8);
        SecurityPacket packet = HandlerFactory.createHandler(ModelType.M8).pack(content);
        byte[] wire = wrap(packet);
        assertEquals("ucmd", new String(wire, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(1, wire[6]);
        assertEquals(3, wire[7]);
        assertFalse(Arrays.equals(content, packet.getPayload()));
        assertArrayEquals(content, SecurityHandler.unwrap(wire));
    }

    @Test
    public void plainDataAndUnknownVersionsPassThroughUnchanged()
    {
        byte[] plain = "no header here".getBytes(StandardCharsets.UTF_8);
        assertSame(plain, SecurityHandler.unwrap(plain));
        byte[] wire = wrap(HandlerFactory.createHandler(ModelType.M8).pack(plain));
        wire[6] = 2;
        assertSame(wire, SecurityHandler.unwrap(wire));
    }
}
