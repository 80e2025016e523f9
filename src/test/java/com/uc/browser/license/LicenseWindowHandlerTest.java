package com.uc.browser.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseWindowHandlerTest
{
    /**
     * Sync 1296 reaches module 46, which shows the consent window; accepting with the
     * improvement-plan box unticked stores "0" as JoinUeImprovement and marks the agreement
     * accepted.
     */
    @Test
    public void acceptStoresTheImprovementPlanChoice()
    {
        Boot.start(null);
        Boot.idle(4000);
        BaseMessageHandler.mDispatcher.sendSync(1296);
        Boot.idle(500);
        View top = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof LicenseWindow);

        top.findViewById(R.id.uCCheckBox1).performClick();
        top.findViewById(R.id.uCButton1).performClick();
        Boot.idle(500);
        assertEquals("0", SettingModel.getValueByKey("JoinUeImprovement"));
        assertTrue(SettingFlags.getFlag(SettingFlags.FLAG_LICENSE_AGREEMENT_IS_ACCEPTED));
    }
}
