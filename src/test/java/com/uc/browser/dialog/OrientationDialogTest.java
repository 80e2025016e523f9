package com.uc.browser.dialog;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowMenuTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main menu's screen-orientation item opens the orientation choice; picking the third option
 * (portrait) turns the activity to portrait (1061) and stores the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientationDialogTest
{
    @Test
    public void menuItemChoiceSetsPortrait()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        List<RadioButton> options = openOrientationDialog();
        assertEquals(3, options.size());
        options.get(2).performClick();
        Boot.idle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals("1", SettingModel.getValueByKey("ScreenSensorMode"));
    }

    /** Opens the main menu and its screen-orientation item (10018); returns the dialog's options. */
    public static List<RadioButton> openOrientationDialog()
    {
        WebWindowMenuTest.tap(10018);
        List<RadioButton> options = new ArrayList<RadioButton>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), options);
        return options;
    }

    private static void collect(View view, List<RadioButton> out)
    {
        if (view instanceof RadioButton)
        {
            out.add((RadioButton) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
