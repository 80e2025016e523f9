package com.MelvaLor.UCScheme.Addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The add-on scheme reader that the engine's UCAddonSchemeHandler runs for "<id>.addon/..." URLs:
 * a data file of the browser's own add-on share folder is answered, a path that climbs out of
 * that folder is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonResourceTaskTest
{
    private static final String PREFIX = "uc-addon://";

    @Test
    public void servesShareDataAndRefusesClimbingOut() throws Exception
    {
        Boot.start(null);
        Boot.idle(1000);
        File share = new File("data/data/com.MelvaLor.bp/addon/share");
        share.mkdirs();
        File page = new File(share, "page.txt");
        File outside = new File("data/data/com.MelvaLor.bp/secret.txt");
        FileOutputStream out = new FileOutputStream(page);
        out.write("addon page".getBytes());
        out.close();
        out = new FileOutputStream(outside);
        out.write("secret".getBytes());
        out.close();
        try {
            assertEquals("data addon page", request(PREFIX + "com.MelvaLor.addon/data/page.txt?v=1"));
            assertTrue(request(PREFIX + "com.MelvaLor.addon/data/../../secret.txt").startsWith("error"));
            assertTrue(request(PREFIX + "com.MelvaLor.addon/assets/../../AddonsManifest.xml").startsWith("error"));
            assertTrue(request(PREFIX + "com.MelvaLor.addon").startsWith("error"));
        } finally {
            page.delete();
            outside.delete();
            deleteUp(share, new File("data"));
        }
    }

    private static String request(String url)
    {
        final List<String> results = new ArrayList<String>();
        AddonResourceTask task = new AddonResourceTask();
        task.setListener(new UCAddonSchemeListener()
        {
            @Override
            public void onData(byte[] data, int length)
            {
                results.add("data " + new String(data, 0, length));
            }

            @Override
            public void onError(String msg)
            {
                results.add("error " + msg);
            }
        });
        task.process(url);
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static void deleteUp(File dir, File top)
    {
        for (File d = dir; d != null && d.delete() && !d.equals(top); d = d.getParentFile())
        {
        }
    }
}
