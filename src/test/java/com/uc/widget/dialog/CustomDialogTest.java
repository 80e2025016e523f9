package com.uc.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest
{
    @Test
    public void buttonClicksReachTheInterceptorWhichCanVetoTheDismiss()
    {
        InnerUCMobile main = Boot.start(null);
        final List<Integer> clicks = new ArrayList<>();
        CustomDialog dialog = CustomDialog.create(main);
        dialog.addMessage("Delete this item?");
        dialog.addCenteredRow().addDefaultNegativeButton();
        dialog.setClickInterceptor((d, id) -> {
            clicks.add(id);
            return id == CustomDialog.yesButtonId;
        });
        dialog.show();
        Boot.idle(50);
        assertTrue(dialog.isShowing());

        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(CustomDialog.noButtonId).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, clicks.size());
        assertEquals(CustomDialog.yesButtonId, (int) clicks.get(0));
        assertEquals(CustomDialog.noButtonId, (int) clicks.get(1));
    }
}
