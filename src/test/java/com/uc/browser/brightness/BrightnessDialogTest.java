package com.uc.browser.brightness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.SliderView;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The brightness dialog of the browser window: a manual level saved with yes is stored for the theme. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessDialogTest
{
    @Test
    public void savesManualLevel()
    {
        Boot.start(null);
        Boot.idle(4000);
        // The menu's brightness item (10021) exists only outside the international build, which
        // this build is; the window controller's dialog kit shows the dialog as that item does.
        WebWindowController controller = (WebWindowController) WebWindowController.getCurrentWindow().getCallback();
        controller.getReadModeGuide().showBrightnessDialog();
        Boot.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox auto = (CheckBox) dialog.findViewById(BrightnessView.checkboxId);
        if (auto.isChecked()) {
            auto.performClick();
        }
        ((SliderView) dialog.findViewById(BrightnessView.sliderId)).setProgress(40);
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(300);

        int mode = ThemeManager.getInstance().getTheme().getMode();
        BrightnessData stored = SettingModel.getBrightnessData();
        assertFalse(stored.getAutoFlag(mode));
        assertEquals(40, stored.getBrightness(mode));
    }
}
