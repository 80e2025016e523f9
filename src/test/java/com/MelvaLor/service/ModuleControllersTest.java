package com.MelvaLor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The module controllers of service/ as the program reaches them: a message id starts the work,
 * and the shell's model answers through ModelAgent.onNotify, which the registry routes to the
 * module (model 10 to module 8, 12 to 20, 11 to 52).
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleControllersTest
{
    /** Network check (msg 1057): a failed check comes back as 1060 and the browser shows the help dialog. */
    @Test
    public void failedNetworkCheckShowsDialog()
    {
        Boot.start(null);
        Boot.idle(4000);
        Dialog before = ShadowDialog.getLatestDialog();
        MessageDispatcher.sendMessage(1057);
        Boot.idle(200);
        ModelAgent.onNotify(10, CheckNetWorkController.CHECK_FAIL, null);
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
    }

    /** US data update (msg 1220): a failed update offers a retry; the retry button closes the dialog. */
    @Test
    public void failedUserDataUpdateOffersRetry()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1220);
        Boot.idle(200);
        ModelAgent.onNotify(12, 1, null);
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(200);
        assertFalse(dialog.isShowing());
    }

    /** Server notification "verify user" with result 1: stored, and the user is told. */
    @Test
    public void invalidUserIsStoredAndShown()
    {
        Boot.start(null);
        Boot.idle(4000);
        Vector<String> result = new Vector<String>();
        result.add("1");
        ModelAgent.onNotify(11, 3, result);
        Boot.idle(500);
        assertEquals("1", SettingModel.getValueByKey("VerifyUser"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(dialog.isShowing());
    }
}
