package com.uc.browser.homepage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ToolbarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Edit item (module 26): 1197 in add mode opens the edit window; saving a title and URL adds the
 * item to the launcher grid.
 */
@RunWith(RobolectricTestRunner.class)
public class EditItemTest
{
    @Test
    public void savedItemReachesTheLauncherGrid()
    {
        Boot.start(null);
        Boot.idle(4000);
        Bundle args = new Bundle();
        args.putInt("Mode", 1200);
        args.putInt("Index", 1);
        args.putBoolean("ShowToast", true);
        MessageDispatcher.sendMessage(1197, 0, 0, args);
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(top instanceof EditBookmarkWindow);

        View window = (View) top;
        ((EditText) window.findViewById(R.id.titleEditText)).setText("Edited site");
        ((EditText) window.findViewById(R.id.urlEditText)).setText("http://127.0.0.1/edited.html");
        ToolbarItem save = findItem(window, 1233414);
        assertNotNull(save);
        save.performClick();
        Boot.idle(1000);

        boolean added = false;
        for (int i = 0; i < LauncherModel.getWidgetCount(); i++)
        {
            added |= "Edited site".equals(LauncherModel.getWidgetAt(i).getName());
        }
        assertTrue(added);
    }

    public static ToolbarItem findItem(View view, int id)
    {
        if (view instanceof ToolbarItem && ((ToolbarItem) view).getItemId() == id)
        {
            return (ToolbarItem) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                ToolbarItem found = findItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
