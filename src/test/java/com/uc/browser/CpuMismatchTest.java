package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.util.CommonUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A class of its own: the boot reads the CPU once per sandbox. */
@RunWith(RobolectricTestRunner.class)
public class CpuMismatchTest
{
    /**
     * On a phone of another CPU the boot stops at the mismatch prompt, before the browser is
     * ready; its report is written to crash/ as a compressed *_uceso.log.jm all the same.
     */
    @Test
    public void cpuMismatchAtBootWritesItsReport() throws Exception
    {
        String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        // the report is offered for upload at once: to a loopback port that refuses
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        File plain = new File(dataDir, "url.txt");
        Files.write(plain.toPath(), ("http://127.0.0.1:" + closed.getLocalPort() + "/log").getBytes(StandardCharsets.UTF_8));
        new File(dataDir, "UCMobile/userdata").mkdirs();
        assertTrue(CommonUtils.encodeFile(plain.getPath(), dataDir + "/UCMobile/userdata/CrashUploadUrl", false));

        Boot.start(null, "mips");
        assertFalse(BrowserController.isReady());
        File[] reports = new File(dataDir, "crash").listFiles((dir, name) -> name.endsWith("_uceso.log.jm"));
        assertNotNull(reports);
        assertEquals(1, reports.length);
        String text = CommonUtils.decodeFile(reports[0].getPath());
        assertTrue(text, text.contains("Cpu arch un-mismatched!"));
    }
}
