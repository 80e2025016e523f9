package com.uc.browser.history;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.HistoryModel;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.panel.menupanel.MenuPanel;
import com.uc.widget.toolbar.ToolbarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** History (module 71): the tab's clear button, its menu's clear-all and the confirmation empty the history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryClearAllTest
{
    @Test
    public void clearAllEmptiesTheHistory()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1043, 0, 0, new String[] {"Loopback page", "http://127.0.0.1/cleared.html"});
        Boot.idle(500);
        MessageDispatcher.sendMessage(1225);
        Boot.idle(500);

        ToolbarItem clear = (ToolbarItem) find(main.getWindow().getDecorView(), ToolbarItem.class, 30004);
        assertNotNull(clear);
        clear.performClick();
        Boot.idle(300);
        MenuPanel menu = (MenuPanel) BaseMessageHandler.mPanelManager.getPanel(4);
        MenuItemView clearAll = (MenuItemView) find(menu, MenuItemView.class, 10033);
        ((AdapterView) clearAll.getParent()).performItemClick(clearAll, 3, 3);
        Boot.idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);

        HistoryModel.getInstance().loadHistoryDatas();
        assertTrue(HistoryModel.getInstance().getToday().isEmpty());
    }

    private static View find(View v, Class<?> type, int itemId)
    {
        if (type.isInstance(v))
        {
            int id = v instanceof ToolbarItem ? ((ToolbarItem) v).getItemId() : ((MenuItemView) v).getItemId();
            if (id == itemId)
            {
                return v;
            }
        }
        if (v instanceof ViewGroup)
        {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
            {
                View found = find(g.getChildAt(i), type, itemId);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
