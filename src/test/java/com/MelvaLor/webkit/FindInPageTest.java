package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowMenuTest;
import com.uc.widget.dialog.CustomDialog;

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

        WebWindowMenuTest.tap(10023);
        assertTrue(view.mFindIsUp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText text = (EditText) Boot.find(dialog.getWindow().getDecorView(), EditText.class, null);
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
