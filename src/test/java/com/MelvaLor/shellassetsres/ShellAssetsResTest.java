package com.MelvaLor.shellassetsres;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.util.IoUtils;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The asset reader the native shell calls (after the engine hands it its context at start):
 * open, size, read in pieces, rewind, seek, list and close.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellAssetsResTest
{
    @Test
    public void nativeReadsAnAssetInPieces() throws Exception
    {
        Boot.start(null);
        Boot.idle(1000);
        String name = "UCMobile/addon/AddonsManifest.xml";
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
        byte[] expected = IoUtils.readBytes(in);
        in.close();

        assertTrue(ShellAssetsRes.openAssetsRes(name));
        assertEquals(expected.length, ShellAssetsRes.getAssetsResSize(name));
        byte[] first = ShellAssetsRes.readAssetsRes(name, 10);
        byte[] rest = ShellAssetsRes.readAssetsRes(name, expected.length);
        assertArrayEquals(Arrays.copyOfRange(expected, 0, 10), first);
        assertArrayEquals(Arrays.copyOfRange(expected, 10, expected.length), rest);
        assertEquals(0, ShellAssetsRes.seekAssetsRes(name, 0, 0));
        assertArrayEquals(first, ShellAssetsRes.readAssetsRes(name, 10));
        assertEquals(10, ShellAssetsRes.seekAssetsRes(name, 0, 10));
        assertArrayEquals(Arrays.copyOfRange(expected, 10, 20), ShellAssetsRes.readAssetsRes(name, 10));
        assertTrue(Arrays.asList(ShellAssetsRes.listDirectory("UCMobile/addon/")).contains("AddonsManifest.xml"));
        assertTrue(ShellAssetsRes.closeAssetsRes(name));
        assertEquals(-1, ShellAssetsRes.getAssetsResSize(name));
        assertFalse(ShellAssetsRes.isAssetsRes("UCMobile/none.xml"));
    }
}
