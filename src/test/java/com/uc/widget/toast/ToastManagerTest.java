package com.uc.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Toast;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastManagerTest
{
    @Test
    public void showToastShowsTheText()
    {
        Boot.start(null);
        ToastManager.getInstance().showToast("saved to bookmarks", 1);
        Boot.idle(100);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(1, toast.getDuration());
        assertEquals("saved to bookmarks", ToastManager.getInstance().toastText.getText().toString());
    }
}
