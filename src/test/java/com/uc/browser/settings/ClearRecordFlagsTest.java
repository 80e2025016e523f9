package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The clear-records dialog starts from the stored ClearDataFlag list. */
@RunWith(RobolectricTestRunner.class)
public class ClearRecordFlagsTest
{
    /**
     * An 8-flag list whose last fields are empty still maps its flags 4, 6, 0 and 3 onto the four
     * international boxes (split used to drop the empty fields, and the loop overran the boxes).
     */
    @Test
    public void storedFlagListWithEmptyTailOpensTheDialog()
    {
        Boot.start(null);
        Boot.idle(11000);
        SettingModel.setValueByKey("ClearDataFlag", "1,0,0,1,1,,,");
        MessageDispatcher.sendMessage(1049);
        Boot.idle(1000);
        ((SettingsWindow) BaseMessageHandler.mWindowMgr.getCurrentWindow()).findItem("CLEAR_DATA").performClick();
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String checked = "";
        for (int i = 0; i < 4; i++) {
            checked += ((CompoundButton) dialog.findViewById(ClearRecordDialog.idBase + i)).isChecked() ? 1 : 0;
        }
        assertEquals("1011", checked);
    }
}
