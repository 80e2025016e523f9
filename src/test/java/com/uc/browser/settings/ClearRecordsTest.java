package com.uc.browser.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.MelvaLor.main.Boot;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Clear records from the settings window: the CLEAR_DATA item opens the dialog, and yes with all
 * four choices clears history, cache, cookies and form data (the data-cleared event's options).
 */
@RunWith(RobolectricTestRunner.class)
public class ClearRecordsTest
{
    private static SettingItemView find(View v, String key)
    {
        if (v instanceof SettingItemView && key.equals(((SettingItemView) v).getKey())) {
            return (SettingItemView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                SettingItemView found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clearDataItemClearsTheChosenRecords()
    {
        Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1049);
        Boot.idle(1000);
        SettingItemView item = find(BaseMessageHandler.mWindowMgr.getCurrentWindow(), "CLEAR_DATA");
        assertNotNull(item);
        item.performClick();
        Boot.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) {
            CompoundButton box = (CompoundButton) dialog.findViewById(ClearRecordDialog.idBase + i);
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        final Object[] cleared = new Object[1];
        EventDispatcher.registerObserver(new NotificationListener()
        {
            @Override
            public void notify(AppEvent event)
            {
                cleared[0] = event.data;
            }
        }, EventDispatcher.EVENT_DATA_CLEARED);
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertArrayEquals(new Integer[] {1, 1, 1, 1}, (Object[]) cleared[0]);
    }
}
