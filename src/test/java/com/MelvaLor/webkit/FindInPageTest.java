package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.panel.menupanel.MenuItemView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Find in page from the main menu (10023): the find dialog opens, and its Yes has the engine find
 * the text typed on the page (a local file, the one kind of page the engine's stand-in reads).
 */
@RunWith(RobolectricTestRunner.class)
public class FindInPageTest
{
    private static EditText field(View view)
    {
        if (view instanceof EditText)
        {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void menuOpensTheFindDialogWhoseYesFindsOnThePage() throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "find.html");
        Files.write(file.toPath(), "<p>A Needle in the hay, a needle.</p>".getBytes("UTF-8"));
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        String page = "file://" + file.getAbsolutePath();
        Boot.load(page);
        Boot.waitFor(() -> page.equals(window.getCurrentUrl()));
        WebView view = (WebView) window.getWebContainer().getWebView();
        List<Integer> results = new ArrayList<Integer>();
        view.mFindListener = results::add;

        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        MenuItemView item = panel.getGridManager().findItemById(10023);
        panel.onItemClick(null, item, 0, 10023);
        Boot.idle(1000);
        assertTrue(view.mFindIsUp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText text = field(dialog.getWindow().getDecorView());
        assertNotNull(text);
        assertTrue(results.isEmpty());

        text.setText("needle");
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.waitFor(() -> !results.isEmpty());
        // what the dialog's Yes asks the tab for: the matches on the page, case ignored
        assertEquals(2, window.getWebContainer().findPage("needle"));
        assertEquals(0, window.getWebContainer().findPage("thread"));
    }
}
