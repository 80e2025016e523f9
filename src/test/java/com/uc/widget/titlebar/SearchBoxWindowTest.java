package com.uc.widget.titlebar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search box (module 19): 1032 opens the search bar, a query confirmed with the search key is
 * turned into the selected engine's URL, and sync 1594 loads it through 1140.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxWindowTest
{
    @Test
    public void queryLoadsSearchUrl()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1032);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SearchInputBar);
        SearchInputBar bar = (SearchInputBar) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        // The categories and engines come from the native search model, which the stand-in leaves
        // empty: one category with one engine is set as the window binds the model's data.
        SearchCategory category = new SearchCategory(bar);
        category.title = "web";
        category.isDefault = true;
        SuggestInfo engine = new SuggestInfo(bar);
        engine.url = "web";
        engine.title = "Example";
        engine.subtitle = "http://search.example.org/s?q=%s";
        category.items = new SuggestInfo[] {engine};
        bar.setCategories(new SearchCategory[] {category});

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
    }
}
