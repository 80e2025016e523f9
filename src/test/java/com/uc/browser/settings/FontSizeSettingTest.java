package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.SeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Font size in the page-layout settings (1593): the item opens the picker, the seek bar's far end
 * picks 160 %, and closing the picker stores UCCustomFontSize and shows the new text on the item.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingTest
{
    private static <T extends View> T find(View v, Class<T> type, String key)
    {
        if (type.isInstance(v) && (key == null || key.equals(((SettingItemView) v).getKey()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedSizeIsStored()
    {
        Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1593);
        Boot.idle(1000);
        SettingItemView item = find(BaseMessageHandler.mWindowMgr.getCurrentWindow(), SettingItemView.class, "UCCustomFontSize");
        assertNotNull(item);
        item.performClick();
        Boot.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBarView seek = find(dialog.getWindow().getDecorView(), SeekBarView.class, null);
        long now = SystemClock.uptimeMillis();
        float x = seek.getWidth() - 1;
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        dialog.dismiss();
        Boot.idle(1000);
        assertEquals("160", SettingModel.getValueByKey("UCCustomFontSize"));
    }
}
