package com.uc.browser.certificate;

import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Site security (module 15, 1151) shows the page's certificate; its detail button sends the
 * bundled root list (1153) to module 7, which opens the certificate list of the bundled roots.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateWindowTest
{
    @Test
    public void siteInfoDetailOpensTheCertificateList()
    {
        Boot.start(null);
        Boot.idle(11000); // modules 7 and 15 are routed after the deferred init
        SparseArray site = new SparseArray();
        site.put(0, "127.0.0.1");
        site.put(8, "issuerName=Loopback Test CA|subjectName=127.0.0.1|serial=1");
        MessageDispatcher.sendMessage(1151, 0, 0, site);
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SiteInfoPanel);
        top.findViewById(1).performClick();
        Boot.idle(1000);
        top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof CertificatePanel);
        // a row for each root bundled in assets/UCMobile/certificates, under the list's name for
        // its subject (CN=CFCA EV ROOT, CN=Entrust.net Certification Authority (2048), CN=GlobalSign Root CA)
        for (String subject : new String[] {"CFCA", "Entrust.net", "GlobalSign"})
        {
            assertTrue(subject, Boot.shows(top, subject) != null);
        }
    }

}
