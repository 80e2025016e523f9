package com.uc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zippedFolderListsItsFilesAndUnzipsToTheSameTree() throws Exception
    {
        File skin = tmp.newFolder("skin");
        Files.write(new File(skin, "theme.ini").toPath(), "color=1".getBytes(StandardCharsets.UTF_8));
        new File(skin, "images").mkdirs();
        Files.write(new File(skin, "images/bg.png").toPath(), new byte[] {1, 2, 3});
        String zip = new File(tmp.getRoot(), "skin.zip").getPath();
        ZipUtils.zip(skin.getPath(), zip);

        List names = new ArrayList();
        for (Object file : ZipUtils.listZipEntries(zip))
        {
            names.add(((File) file).getPath());
        }
        Collections.sort(names);
        assertEquals("[skin/images/bg.png, skin/theme.ini]", names.toString());

        File out = tmp.newFolder("out");
        ZipUtils.unzip(zip, out.getPath());
        assertEquals("color=1", read(new File(out, "skin/theme.ini")));
        assertEquals(3, new File(out, "skin/images/bg.png").length());
    }

    @Test
    public void entryLeavingTheTargetFolderStopsTheUnzip() throws Exception
    {
        File zip = new File(tmp.getRoot(), "evil.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("../outside.txt"));
        out.write(1);
        out.closeEntry();
        out.close();

        File target = tmp.newFolder("target");
        try
        {
            ZipUtils.unzip(zip.getPath(), target.getPath());
            fail("an entry outside the target was extracted");
        }
        catch (IOException expected)
        {
        }
        assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
    }
}
