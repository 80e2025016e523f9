package com.MelvaLor.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.business.stat.ImageDecodeStat;
import com.MelvaLor.main.Boot;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Engine counter stats (model 39): the image decoder's failure counts go to the core stats model,
 * which sums them per key; the next upload reads them back once.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDataUploadServiceTest
{
    @Test
    public void customCountersAreSummedIntoTheUpload()
    {
        Boot.start(null);
        Boot.idle(4000);
        ImageDecodeStat.getInstance().increaseJpegDecodeFailedCount();
        ImageDecodeStat.getInstance().increaseJpegDecodeFailedCount();
        Boot.idle(200);
        String upload = Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData());
        assertTrue(upload, upload.contains("custom<~a~:!1!>h_231,2|"));
        assertFalse(Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData()).contains("h_231"));
    }
}
