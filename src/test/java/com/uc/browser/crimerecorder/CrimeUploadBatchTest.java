package com.uc.browser.crimerecorder;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CrimeUploader's batch rule: leading files whose sizes add up to at most 100 KB. */
@RunWith(RobolectricTestRunner.class)
public class CrimeUploadBatchTest
{
    private static ArrayList files(int... kb) throws Exception
    {
        File dir = Files.createTempDirectory("crime").toFile();
        ArrayList list = new ArrayList();
        for (int i = 0; i < kb.length; i++)
        {
            File f = new File(dir, "r" + i);
            try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) { raf.setLength(kb[i] * 1024L); }
            list.add(f);
        }
        return list;
    }

    @Test
    public void batchStopsBeforeTheFileThatPassesTheLimit() throws Exception
    {
        ArrayList all = files(60, 30, 20, 1);
        assertEquals(all.subList(0, 2), CrimeUploader.takeBatch(all));
    }

    @Test
    public void exactlyHundredKilobytesStillFits() throws Exception
    {
        ArrayList all = files(50, 50);
        assertEquals(all, CrimeUploader.takeBatch(all));
    }

    @Test
    public void firstFileOverTheLimitGivesAnEmptyBatch() throws Exception
    {
        assertEquals(Arrays.asList(), CrimeUploader.takeBatch(files(101, 1)));
    }
}
