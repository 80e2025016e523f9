package com.MelvaLor.business.stat.bridge;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.CoreDataUploadService;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stats the engine pushes through CoreUploadCenter reach the core upload store. */
@RunWith(RobolectricTestRunner.class)
public class CoreUploadCenterTest
{
    @Test
    public void jsAndLoadStatsReachUploadData()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebSettings.getInstance().setIntValue("core_js_device_st", 1);
        SettingModel.setValueByKey("UBISiLang", "zh-cn");
        // Type 4: a JavaScript device stat, recorded and flushed at once.
        CoreUploadCenter.onStateChanged(4, "u3js_bat_stat", "m.example.com", 3);
        // Type 1: preread keyword stats, flushed on the 20th.
        for (int i = 0; i < 20; i++) {
            CoreUploadCenter.onStateChanged(1, "PrereadKeyWordStat", "Next page", "(Next) (page)", 1, 0, 2, 5);
        }
        Boot.idle(100);
        String upload = Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData());
        assertTrue(upload, upload.contains("u3js_bat_stat"));
        assertTrue(upload, upload.contains("m.example.com"));
        assertTrue(upload, upload.contains("u3jz_prkey"));
        assertTrue(upload, upload.contains("f:Next;b:page;g:1;k:0;m:2;l:cn;s:5;"));
    }
}
