package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.novel.views.bookshelf.BookshelfWindow;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.framework.MessageDispatcher;
import com.uc.util.ShellCommandHandler;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.titlebar.AddressInputView;
import com.uc.widget.titlebar.SearchInputBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The browser window controller's joins as the program reaches them: other apps' intents, the
 * main menu's page mode, a page's shell command, the bookmarks tab while signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowJoinsTest
{
    private static View top()
    {
        return BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    /** The system hands another app's intent to the launcher activity, which passes it on. */
    private static void deliver(Activity main, Intent intent)
    {
        Activity start = Robolectric.buildActivity(UCMobile.class, intent).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, next));
        Boot.idle(1500);
    }

    /** Back on the top window, down and up. */
    public static void back()
    {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Boot.idle(1000);
    }

    @Test
    public void intentsActByTheirRequestType()
    {
        Activity main = Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work

        // a search: without a default engine the words load as typed ones do
        deliver(main, new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", "red apples"));
        assertEquals("red apples", WebWindowController.getCurrentWindow().getTitleBarModel().getUrl());

        // shared text goes to the share panel, which in this build is the system chooser
        shadowOf(main.getApplication()).clearNextStartedActivities();
        deliver(main, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a note"));
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("a note", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // the invoked features open their own windows
        String[][] features = {{"UCM_OPENBOOKSHELF", null}, {"UCM_OPENDOWNLOAD", null},
                {"UCM_OPEN_SEARCH_AND_URL_BAR", "search"}, {"UCM_OPEN_SEARCH_AND_URL_BAR", "input_url"}};
        Class[] windows = {BookshelfWindow.class, DownloadContentLayer.class, SearchInputBar.class, AddressInputView.class};
        for (int i = 0; i < features.length; i++)
        {
            deliver(main, new Intent("com.MelvaLor.intent.action.INVOKE").putExtra("tp", features[i][0])
                    .putExtra("windowType", features[i][1]));
            assertTrue(features[i][0] + " " + top(), windows[i].isInstance(top()));
            BaseMessageHandler.mWindowMgr.popToRootWindow(false);
            Boot.idle(500);
        }
        deliver(main, new Intent("com.MelvaLor.intent.action.INVOKE").putExtra("tp", "UCM_OPEN_NAV"));
        assertTrue(WebWindowController.getCurrentWindow().isHomePage());
    }

    /**
     * Page mode (10015) in the main menu's second tab shows its choices; this build is the
     * international one, for which the menu lists no brightness item (10021).
     */
    @Test
    public void pageModeItemShowsItsChoices()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        assertNull(panel.getGridManager().findItemById(10021));
        MenuItemView item = panel.getGridManager().findItemById(10015);
        assertNotNull(item);
        panel.onItemClick(null, item, 0, 10015);
        Boot.idle(1000);

        // the first choice is read mode: turned over and saved with yes
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        boolean readMode = SettingModel.getBooleanValueByKey("IsReadMode");
        firstCheckBox(dialog.getWindow().getDecorView()).performClick();
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertEquals(!readMode, SettingModel.getBooleanValueByKey("IsReadMode"));
    }

    private static CheckBox firstCheckBox(View view)
    {
        if (view instanceof CheckBox)
        {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            CheckBox box = firstCheckBox(((ViewGroup) view).getChildAt(i));
            if (box != null)
            {
                return box;
            }
        }
        return null;
    }

    /** A page's shell.setURLAndTitle names what its tab shows. */
    @Test
    public void shellCommandSetsTheTabsUrlAndTitle()
    {
        Boot.start(null);
        Boot.idle(4000);
        ShellCommandHandler.getInstance().handleCommand("shell.setURLAndTitle",
                new String[] {"http://shell.example/b", "Shell page"}, "http://shell.example/a");
        Boot.idle(500);
        WindowItem tab = WebWindowController.getCurrentWindow().getTitleBarModel();
        assertEquals("http://shell.example/b", tab.getUrl());
        assertEquals("Shell page", tab.getTitle());
    }

    /** Signed out, the bookmarks tab stays open, and Back returns to the page. */
    @Test
    public void bookmarksShowWhileSignedOut()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1224);
        Boot.idle(3000);
        assertEquals("BookmarkHistoryWindow", top().getTag());
        back();
        assertTrue(String.valueOf(top()), top() instanceof WebWindow);
        Boot.idle(2000);
        assertTrue(String.valueOf(top()), top() instanceof WebWindow);
    }
}
