package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search box (module 19): 1032 opens the search bar with the search model's (47) categories and
 * engines, a query confirmed with the search key is turned into the selected engine's URL, and
 * sync 1594 loads it through 1140; the query is kept as search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxWindowTest
{
    @Test
    public void queryLoadsSearchUrl()
    {
        Boot.start(null);
        Boot.idle(4000);
        // the engine file's one engine takes its URL template from this setting
        SettingModel.setValueByKey("SearchEngineUrl", "http://search.example.org/s?q=%s");
        MessageDispatcher.sendMessage(1032);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SearchInputBar);
        SearchInputBar bar = (SearchInputBar) BaseMessageHandler.mWindowMgr.getCurrentWindow();

        bar.setSearchText("red apples");
        Boot.idle(200);
        bar.editText.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Boot.idle(300);
        BaseMessageHandler.mDispatcher.sendSync(1594);
        Boot.idle(1000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);
        String url = window.getCurrentUrl();
        assertTrue(url, url != null && url.contains("search.example.org/s?q=red+apples"));
        // the search text is kept: typing its start suggests it
        MessageDispatcher.sendMessage(1032);
        Boot.idle(500);
        bar.setSearchText("red");
        Boot.idle(500);
        assertEquals("red apples", ((SuggestItem) bar.getSuggestions().get(0)).url);
    }
}
