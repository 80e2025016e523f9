package com.uc.browser.deltaupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A delta merge whose delta file is missing ends with code 10 for the listener. */
@RunWith(RobolectricTestRunner.class)
public class UcdMergeServiceTest
{
    @Test
    public void aMissingDeltaFailsWithCode10() throws Exception
    {
        Boot.start(null);
        File old = File.createTempFile("old", ".apk");
        final int[] code = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        UcdMergeService service = new UcdMergeService();
        service.setListener(new UcdMergeListener()
        {
            @Override
            public boolean onMergeFinished(int errno, String orgPath, String newPath)
            {
                code[0] = errno;
                done.countDown();
                return true;
            }
        });
        service.merge(old.getPath(), old.getPath() + ".delta", old.getPath() + ".new", "", null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(10, code[0]);
    }
}
