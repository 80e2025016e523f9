package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.account.LoginWindow;
import com.uc.browser.webwindow.WebWindowMenuTest;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bookmark tab (module 68): a silent add (1038) is stored and the tab (1224) opens on top,
 * signed out, listing it; its login item's click asks for the login window. The main menu's add
 * (10001) on the home page opens the add dialog with empty fields and saves what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTabTest
{
    @Test
    public void silentAddIsStoredAndTheBookmarkTabOpens()
    {
        Boot.start(null);
        Bundle b = new Bundle();
        b.putString("title", "Loopback page");
        b.putString("url", "http://127.0.0.1/page.html");
        MessageDispatcher.sendMessage(1038, 0, 0, b);
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, "http://127.0.0.1/page.html"));
        boolean listed = false;
        for (Object o : (List) BookmarkModel.getCurDirBookmarkNodes(0))
        {
            listed |= "http://127.0.0.1/page.html".equals(((BookmarkNode) o).mUrl);
        }
        assertTrue(listed);

        MessageDispatcher.sendMessage(1224);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertEquals("BookmarkHistoryWindow", top.getTag());
        assertTrue(BookmarkLoader.isBookmarkWindowShown());
        BookmarkListWindow tab = (BookmarkListWindow) Boot.find(top, BookmarkListWindow.class, null);
        BookmarkListView rows = (BookmarkListView) tab.getBaseView();
        listed = false;
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            listed |= rows.getChildAt(i) instanceof BookmarkItemView
                    && "http://127.0.0.1/page.html".equals(((BookmarkItemView) rows.getChildAt(i)).getUrl());
        }
        assertTrue(listed);

        Boot.idle(2000);
        tab.onLoginClick();
        Boot.idle(1000);
        View login = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(login), login instanceof LoginWindow);
    }

    @Test
    public void addOnTheHomePageOpensEmptyFieldsAndSavesWhatIsTyped()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindowMenuTest.tap(10001);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = (EditText) dialog.findViewById(R.id.et_webtitle_detail);
        EditText url = (EditText) dialog.findViewById(R.id.et_weburl_detail);
        assertEquals("", title.getText().toString());
        assertEquals("", url.getText().toString());
        title.setText("Typed page");
        url.setText("http://typed.example/page.html");
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, "http://typed.example/page.html"));
    }

}
