package com.MelvaLor.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.business.stat.ImageDecodeStat;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;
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

    /** A record the engine handed back at start is uploaded once; the next save does not keep it again. */
    @Test
    public void loadedRecordIsNotSavedAgainAfterItsUpload() throws InterruptedException
    {
        Boot.start(null);
        Boot.idle(4000);
        String record = new StringRecord(StatType.CORE_STAT, "zz_loaded", "seen").encode();
        CoreDataUploadService.nativeLoadStatData("zz_loaded<~a~:!1!>" + record + "<~a~;!1!>");
        for (int i = 0; i < 100 && !new CoreDataUploadService().isInit(); i++) {
            Thread.sleep(20);
        }
        assertTrue(Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData()).contains("zz_loaded<~a~:!1!>seen"));
        assertFalse(CoreDataUploadService.nativeGetCoreSaveData().contains("zz_loaded"));
    }
}
