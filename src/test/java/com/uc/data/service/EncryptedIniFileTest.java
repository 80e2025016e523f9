package com.uc.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.MelvaLor.main.Boot;
import com.uc.GlobalConst;
import com.uc.browser.traffic.TrafficCounters;
import com.uc.data.ini.IniDocument;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Data config: a legacy traffic ini written through EncryptedIniFile (the config cipher) is read
 * back by TrafficCounters on its first use, its values taken over and the old file removed.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedIniFileTest
{
    @Test
    public void legacyTrafficIniIsDecipheredAndMigrated() throws Exception
    {
        File legacy = new File(GlobalConst.gDataDir + "/UCMobile/userdata/trafficstat.ini");
        IniDocument doc = new IniDocument();
        doc.parse("[TrafficData]\nTotalTraffic=123456\nCurMonthTraffic=4096\n");
        new EncryptedIniFile(legacy.getPath()).write(doc);
        String onDisk = new String(Files.readAllBytes(legacy.toPath()), "ISO-8859-1");
        assertFalse(onDisk, onDisk.contains("TotalTraffic"));

        Boot.start(null);
        Boot.idle(1000);
        assertEquals(123456, TrafficCounters.getInstance().getTotalTraffic());
        assertEquals(4096, TrafficCounters.getInstance().getCurMonthTraffic());
        assertFalse(legacy.exists());
    }
}
